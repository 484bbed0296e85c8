package com.ixvivel.games.skyjump;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives a screen as a player does: start it, touch its render view, run engine frames. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> ActivityController<T> start(final Class<T> type) {
        final ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    static void touch(final Activity activity, final int action, final float x, final float y) {
        activity.findViewById(R.id.menuSurfaceViewId).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(final Activity activity, final float x, final float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** Runs n engine frames of 16 ms. */
    static void frames(final int n) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16L * n));
    }

    /** The class name of the next activity that the activity started. */
    static String started(final Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The intent that the chooser started by the activity offers. */
    static Intent shared(final Activity activity) {
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A field of an object, or a static field when owner is a class. */
    @SuppressWarnings("unchecked")
    static <T> T get(final Object owner, final String name) {
        try {
            return (T) field(owner, name).get(owner);
        } catch (final ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(final Object owner, final String name, final Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (final ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(final Object owner, final String name) throws NoSuchFieldException {
        final Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
