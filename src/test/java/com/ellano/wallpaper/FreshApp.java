package com.ellano.wallpaper;

import com.ellano.wallpaper.util.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * Clears what the app keeps in static fields, which outlive the Application Robolectric makes anew for each test:
 * the current user, the default EventBus with the subscribers earlier tests left, ButterKnife's click debouncer.
 * Use as {@code @Rule public final FreshApp freshApp = new FreshApp();}
 */
public class FreshApp extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        AppHelper.setCurrentUser(null);
        set(EventBus.class, "defaultInstance", null);
        set(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
