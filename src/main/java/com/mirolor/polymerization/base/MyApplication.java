package com.mirolor.polymerization.base;

import android.app.Application;

import com.allen.library.RxHttpUtils;
import com.mirolor.polymerization.R;
import com.mirolor.polymerization.helper.ActivityStackManager;
import com.mirolor.polymerization.helper.SPUtils;
import com.mirolor.polymerization.ohter.EventBusManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sets up the stored values, the HTTP layer (base URL from the base_url setting; the stored
 * USER_TOKEN goes with each request in the "token" header), the activity stack and EventBus.
 */
public class MyApplication extends Application {

    public static String is_login = "no";
    public static boolean is_token = false;

    public static void set_login(String login) {
        is_login = login;
    }

    public static void set_token(boolean token) {
        is_token = token;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.init(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    String token = SPUtils.get("USER_TOKEN", "").toString();
                    Request.Builder request = chain.request().newBuilder();
                    if (!token.isEmpty()) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        RxHttpUtils.init(this, getString(R.string.base_url), client);
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        EventBusManager.init();
    }
}
