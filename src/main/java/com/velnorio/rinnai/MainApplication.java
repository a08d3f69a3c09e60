package com.velnorio.rinnai;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.igexin.sdk.PushManager;
import com.velnorio.api.ConstParameter;
import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.App;
import com.velnorio.model.User;
import com.velnorio.rinnai.activity.MyPushService;
import com.velnorio.rinnai.activity.PushIntentService;

/**
 * The application: holds the logged-in user, the app's version facts and the number font, and
 * at start points the cloud host at the server named by the "cloud.host" setting, if one is set,
 * and starts the push SDK.
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    public static Typeface typeface;
    private User user;
    private App app;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String host = System.getProperty("cloud.host");
        if (host != null && host.length() > 0) {
            ConstParameter.BASE_HOST = host;
            ConstParameter.BASE_URL = host + ConstParameter.BASE_SUB_URL;
        }
        ErrorEvents.getErrorMap(this);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/number.ttf");
        boolean mainland = getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("mainland", true);
        app = new App(BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME, mainland);
        PushManager.getInstance().initialize(this, MyPushService.class);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
    }

    /**
     * The user of this session; an empty one until a login fills it.
     */
    public User getCurrentUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public App getApp() {
        return app;
    }
}
