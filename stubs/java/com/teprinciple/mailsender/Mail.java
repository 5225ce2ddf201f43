/* Stand-in for the mail library (com.teprinciple.mailsender), written for this project: one message with
 * its server settings, addresses, subject, text and attached files. */
package com.teprinciple.mailsender;

import java.io.File;
import java.util.ArrayList;

public class Mail {

    private String mailServerHost = "";
    private String mailServerPort = "";
    private String fromAddress = "";
    private String password = "";
    private ArrayList<String> toAddress = new ArrayList<>();
    private String subject = "";
    private String content = "";
    private ArrayList<File> attachFiles = new ArrayList<>();

    public String getMailServerHost() {
        return mailServerHost;
    }

    public void setMailServerHost(String mailServerHost) {
        this.mailServerHost = mailServerHost;
    }

    public String getMailServerPort() {
        return mailServerPort;
    }

    public void setMailServerPort(String mailServerPort) {
        this.mailServerPort = mailServerPort;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ArrayList<String> getToAddress() {
        return toAddress;
    }

    public void setToAddress(ArrayList<String> toAddress) {
        this.toAddress = toAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<File> getAttachFiles() {
        return attachFiles;
    }

    public void setAttachFiles(ArrayList<File> attachFiles) {
        this.attachFiles = attachFiles;
    }
}
