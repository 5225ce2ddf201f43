package com.mirolor.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.os.Build
import java.io.IOException
import java.nio.charset.Charset
import java.util.Arrays

/**
 * NFC foreground dispatch and tag reading/writing.
 *
 * Creating an NfcUtil for an activity sets up the shared fields that the activity passes to
 * NfcAdapter.enableForegroundDispatch in onResume; tags then arrive in its onNewIntent.
 */
class NfcUtil(activity: Activity) {

    init {
        // On a device without NFC the adapter stays unset; callers check isOPen before opening an
        // NFC screen.
        NfcAdapter.getDefaultAdapter(activity)?.let { mNfcAdapter = it }
        // SINGLE_TOP delivers the tag to the running activity's onNewIntent. The intent must be
        // mutable on API 31+ so that the system can add the tag extras.
        val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent, flags)
        val ndef = IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)
        ndef.addDataType("*/*")
        mIntentFilter = arrayOf(
            ndef,
            IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        )
        mTechList = arrayOf(
            arrayOf(Ndef::class.java.name),
            arrayOf(NdefFormatable::class.java.name),
            arrayOf(NfcA::class.java.name)
        )
    }

    companion object {
        lateinit var mNfcAdapter: NfcAdapter
        lateinit var mPendingIntent: PendingIntent
        lateinit var mIntentFilter: Array<IntentFilter>
        lateinit var mTechList: Array<Array<String>>

        /**
         * The tag's hardware id as upper-case hex, or "" when the intent holds no tag.
         */
        @JvmStatic
        fun readNFCId(intent: Intent?): String {
            return try {
                val tag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return ""
                val builder = StringBuilder()
                for (b in tag.id) {
                    builder.append(String.format("%02X", b.toInt() and 0xFF))
                }
                builder.toString()
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * The text of the first NDEF text record on the tag, or "" when there is none.
         */
        @JvmStatic
        fun readNfcTag(intent: Intent?): String {
            return try {
                val messages = intent?.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                val tag = intent?.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                val message = messages?.firstOrNull() as NdefMessage?
                    ?: tag?.let { Ndef.get(it)?.cachedNdefMessage }
                    ?: return ""
                for (record in message.records) {
                    if (isText(record)) {
                        return textOf(record)
                    }
                }
                ""
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Writes [text] as an NDEF text record. The tag's first existing record (the label content
         * that readNfcTag reads) is kept in front of it, so the label stays readable; any other
         * records are replaced. A blank tag is formatted with the text record alone. Throws when
         * there is no tag or the write fails.
         */
        @JvmStatic
        fun writeNFCToTag(text: String, tag: Tag?) {
            if (tag == null) {
                throw IOException("no NFC tag")
            }
            val record = NdefRecord.createTextRecord("en", text)
            val ndef = Ndef.get(tag)
            if (ndef != null) {
                ndef.connect()
                try {
                    val first = ndef.cachedNdefMessage?.records?.firstOrNull()
                    val records = if (first != null) arrayOf(first, record) else arrayOf(record)
                    ndef.writeNdefMessage(NdefMessage(records))
                } finally {
                    ndef.close()
                }
                return
            }
            val formatable = NdefFormatable.get(tag) ?: throw IOException("tag does not support NDEF")
            formatable.connect()
            try {
                formatable.format(NdefMessage(arrayOf(record)))
            } finally {
                formatable.close()
            }
        }

        /**
         * 0: the device has no NFC; 1: NFC is switched off; 2: NFC is on.
         */
        @JvmStatic
        fun isOPen(context: Context?): Int {
            val adapter = context?.let { NfcAdapter.getDefaultAdapter(it) } ?: return 0
            return if (adapter.isEnabled) 2 else 1
        }

        private fun isText(record: NdefRecord): Boolean {
            return record.tnf == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.type, NdefRecord.RTD_TEXT)
        }

        /**
         * Payload layout: a status byte (bit 7 set for UTF-16, low 6 bits the language code
         * length), the language code, then the text.
         */
        private fun textOf(record: NdefRecord): String {
            val payload = record.payload
            val status = payload[0].toInt()
            val charset = if (status and 0x80 != 0) Charset.forName("UTF-16") else Charsets.UTF_8
            val languageLength = status and 0x3F
            return String(payload, 1 + languageLength, payload.size - 1 - languageLength, charset)
        }
    }
}
