/*
 * Collects static helpers for several separate jobs: formatting numbers by the "pref_main" shared
 * preferences, dispatching key events on devices below API 28, loading themed drawables with
 * fallbacks, wrapping EdgeEffect calls across API levels, finding emoji metadata in a font buffer,
 * and converting JSON between org.json objects, JsonReader/JsonWriter streams and Bundles.
 * dispatchKeyEventCompat relies on isKeyEventPending and on reflection results held in static
 * fields, which are looked up on first use and then reused. getDrawableCompat calls
 * getDrawableWithTheme until a NoClassDefFoundError clears the shared resourceInflationEnabled
 * flag. The JSON readers and writers call each other recursively for nested arrays and objects.
 */
package app.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.KeyEventDispatcher;
import androidx.core.widget.EdgeEffectCompat;
import androidx.emoji2.text.flatbuffer.MetadataList;

import kotlin.jvm.internal.Intrinsics;

import com.daltato.home.loan.emi.calculator.R;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;


/**
 * Holds only static members; because it is abstract, it is not instantiated directly.
 */
public abstract class CompatUtils {

    /** The update manager that MainActivity's update check creates once and shares. */
    public static AppUpdateManager appUpdateManager = null;
    /**
     * ActionBar.onMenuKeyEvent, found by reflection on the first menu-key dispatch. It stays null
     * when the ActionBar's class has no such public method, and the menu-key shortcut is then
     * skipped.
     */
    public static Method onMenuKeyEventMethod = null;
    /**
     * Dialog's private mOnKeyListener field, made accessible on first use. It is null when the
     * field does not exist, and then no dialog key listener is consulted.
     */
    public static Field onKeyListenerField = null;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a missing method is not
     * searched for again on every menu key.
     */
    public static boolean methodLookupDone = false;
    /**
     * Plays the same role as methodLookupDone, for the dialog field lookup.
     */
    public static boolean fieldLookupDone = false;

    /**
     * Cleared by getDrawableCompat when theme-aware loading throws NoClassDefFoundError. It is
     * volatile so that other threads see the change and stop trying that path. Nothing in this
     * class sets it back to true.
     */
    public static volatile boolean resourceInflationEnabled = true;

    /**
     * Formats value with as many optional fraction digits as the "set_decimal_number" preference
     * asks for, with no grouping separators. Every digit in the pattern is '#', so trailing zeros
     * are dropped: with setting 1, 1234.5678 becomes "1234.57" and 2.0 becomes "2".
     */
    public static final String formatDecimal(Context context, double value) {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ppConstants.MAIN_PREF, 0)");
        // Setting n (0 to 9) picks a pattern with n + 1 fraction digits, so 0 gives one digit and
        // 9 gives ten. When the key is missing the default is 1, which gives two digits.
        switch (sharedPreferences.getInt("set_decimal_number", 1)) {
            case 0:
                DecimalFormat format0 = new DecimalFormat("#.#");
                String decimalnumber = format0.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 1:
                DecimalFormat format1 = new DecimalFormat("#.##");
                decimalnumber = format1.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 2:
                DecimalFormat format2 = new DecimalFormat("#.###");
                decimalnumber = format2.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 3:
                DecimalFormat format3 = new DecimalFormat("#.####");
                decimalnumber = format3.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 4:
                DecimalFormat format4 = new DecimalFormat("#.#####");
                decimalnumber = format4.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 5:
                DecimalFormat format5 = new DecimalFormat("#.######");
                decimalnumber = format5.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 6:
                DecimalFormat format6 = new DecimalFormat("#.#######");
                decimalnumber = format6.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 7:
                DecimalFormat format7 = new DecimalFormat("#.########");
                decimalnumber = format7.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 8:
                DecimalFormat format8 = new DecimalFormat("#.#########");
                decimalnumber = format8.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
            case 9:
                DecimalFormat format9 = new DecimalFormat("#.##########");
                decimalnumber = format9.format(value);
                Intrinsics.checkNotNullExpressionValue(decimalnumber, "{\n            val format\u2026(decimalnumber)\n        }");
                return decimalnumber;
        }
        // Any stored value outside 0 to 9 falls back to the two-digit pattern that setting 1 uses.
        DecimalFormat format = new DecimalFormat("#.##");
        Intrinsics.checkNotNullExpressionValue(format.format(value), "{\n            val format\u2026(decimalnumber)\n        }");
        return format.format(value);
    }

    /**
     * Reports whether a key was already captured for this view on devices below API 28; on API 28
     * and above it returns false at once. Per-view state lives in an UnhandledKeyEventManager
     * stored as a view tag, so each view keeps its own captured keys and its own last event seen.
     */
    public static boolean isKeyEventPending(View view, KeyEvent event) {
        boolean handled = false;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList trackedViews = UnhandledKeyEventManager.trackedViews;
            // The manager is created lazily on the first call for this view and attached under the
            // tag id, so later calls on the same view find and reuse it.
            UnhandledKeyEventManager manager = (UnhandledKeyEventManager) view.getTag(R.id.tag_unhandled_key_event_manager);
            Reference viewRef = null;
            if (manager == null) {
                manager = new UnhandledKeyEventManager();
                manager.viewsWithListeners = null;
                manager.capturedKeys = null;
                manager.lastDispatchedEvent = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, manager);
            }
            Reference previousEvent = manager.lastDispatchedEvent;
            // The last event is held weakly and compared by identity. When the same KeyEvent
            // object arrives again the whole check is skipped and false is returned, so each event
            // is inspected only once per view.
            if (previousEvent == null || previousEvent.get() != event) {
                manager.lastDispatchedEvent = new WeakReference<>(event);
                if (manager.capturedKeys == null) {
                    manager.capturedKeys = new SparseArray<>();
                }
                SparseArray views = manager.capturedKeys;
                // For action code 1 the captured entry for this key code is taken out of the map,
                // so the capture ends with this event. Other actions only look the entry up below
                // and leave it in place.
                if (event.getAction() == 1) {
                    int index = views.indexOfKey(event.getKeyCode());
                    if (index >= 0) {
                        viewRef = (WeakReference) views.valueAt(index);
                        views.removeAt(index);
                    }
                }
                // Keeps the entry removed above if there was one; otherwise it reads the captured
                // view for this key code without removing it.
                if (viewRef == null) {
                    viewRef = (WeakReference) views.get(event.getKeyCode());
                }
                if (viewRef != null) {
                    View root = (View) viewRef.get();
                    // The listener list is read only from a root that is still referenced and
                    // attached to a window. A collected or detached view goes straight to
                    // reporting the event as handled.
                    if (root != null && root.isAttachedToWindow()) {
                        ArrayList pending = (ArrayList) root.getTag(R.id.tag_unhandled_key_listeners);
                        if (pending != null) {
                            int last = pending.size() - 1;
                            if (last >= 0) {
                                // a registered listener is never of the expected listener type
                                pending.get(last).getClass();
                                throw new ClassCastException();
                            }
                        }
                    }
                    // Any captured key code counts as handled, even when its view has been garbage
                    // collected.
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Dispatches a key event through component, driving Activity, Dialog or other callbacks by
     * hand below API 28. It returns false at once for a null component, and otherwise true as soon
     * as a stage consumes the event.
     */
    public static boolean dispatchKeyEventCompat(KeyEventDispatcher.Component component, View view, Window.Callback callback, KeyEvent keyEvent) {
        if (component == null) {
            return false;
        }
        // From API 28 the component's own dispatch is used, and none of the manual steps below
        // run.
        if (Build.VERSION.SDK_INT >= 28) {
            return component.superDispatchKeyEvent(keyEvent);
        }
        // For an Activity the steps run in this order: the user-interaction callback, an optional
        // menu-key shortcut through the ActionBar, the window's own dispatch, the captured-key
        // check, and finally KeyEvent.dispatch. The first step that consumes the event ends the
        // chain.
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // The menu-key shortcut is tried only when the window has feature 8 and an ActionBar
            // exists.
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The reflective lookup runs once; its outcome, found or not, is kept in the
                    // static fields.
                    if (methodLookupDone == false) {
                        try {
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {

                        }
                        methodLookupDone = true;
                    }
                    Method onMenuKeyEventMethod2 = onMenuKeyEventMethod;
                    boolean result = false;
                    if (onMenuKeyEventMethod2 != null) {
                        try {
                            Object object = onMenuKeyEventMethod2.invoke(actionBar, keyEvent);
                            if (object != null) {
                                result = (boolean) object;
                            }
                        } catch (IllegalAccessException | InvocationTargetException ignored) {

                        }
                    }
                    // A null return or a failed invoke leaves result false, so the event continues
                    // down the normal window path.
                    if (result) {
                        return true;
                    }
                }
            }
            // The window delivers the event to its view hierarchy before the captured-key check
            // runs.
            if (window.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            boolean handled = true;
            View v = window.getDecorView();
            // If the decor view already captured this key, the event is reported as handled
            // without going to KeyEvent.dispatch.
            if (!isKeyEventPending(v, keyEvent)) {
                KeyEvent.DispatcherState state = null;
                if (v != null) {
                    state = v.getKeyDispatcherState();
                }
                // The activity serves as both the callback receiver and the tracking target, so
                // its onKeyDown and onKeyUp run. The decor view's dispatcher state is used for
                // tracking when the decor view exists.
                handled = keyEvent.dispatch(activity, state, activity);
            }
            return handled;
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            DialogInterface.OnKeyListener listener = null;
            // setAccessible is required because the field is private; as with the ActionBar
            // method, the lookup is attempted once.
            if (fieldLookupDone == false) {
                //获取mOnKeyListener
                try {
                    Field onKeyListenerField2 = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField2.setAccessible(true);
                    onKeyListenerField = onKeyListenerField2;
                } catch (NoSuchFieldException ignored) {

                }
                fieldLookupDone = true;
            }
            if (onKeyListenerField != null) {
                try {
                    listener = (DialogInterface.OnKeyListener) onKeyListenerField.get(dialog);
                } catch (IllegalAccessException ignored) {

                }
            }
            // With no listener, or a listener that returns false, the event goes to the window and
            // then to the captured-key check, as on the Activity path.
            if (listener == null || !listener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                Window window = dialog.getWindow();
                if (window.superDispatchKeyEvent(keyEvent)) {
                    return true;
                }
                boolean handled = true;
                View v = window.getDecorView();
                if (!isKeyEventPending(v, keyEvent)) {
                    KeyEvent.DispatcherState state = null;
                    if (v != null) {
                        state = v.getKeyDispatcherState();
                    }
                    handled = keyEvent.dispatch(dialog, state, dialog);
                }
                return handled;
            } else {
                // The dialog's key listener consumed the event.
                return true;
            }
        }
        // For any other callback, only the captured-key check on the supplied view runs before the
        // component's own dispatch; a null view skips that check.
        if (view != null && isKeyEventPending(view, keyEvent)) {
            return true;
        }
        return component.superDispatchKeyEvent(keyEvent);
    }

    /**
     * Below API 31 EdgeEffect offers no distance query, so 0 is returned there.
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    /**
     * Tries themed loading through context2 first. A NoClassDefFoundError turns that path off for
     * the rest of the process. An IllegalStateException is rethrown when both contexts share a
     * package and otherwise answered by ContextCompat.getDrawable. NotFoundException falls through to the resources
     * lookup below.
     */
    public static Drawable getDrawableCompat(Context context, Context context2, int resId, Resources.Theme theme) {
        try {
            if (resourceInflationEnabled) {
                return getDrawableWithTheme(context2, resId, theme);
            }
        } catch (NoClassDefFoundError noClassDefFoundError) {
            // Once the flag is cleared, later calls skip theme-aware loading and go straight to
            // the resources lookup below.
            resourceInflationEnabled = false;
        } catch (IllegalStateException illegalStateException) {
            // context is used only for this package comparison; the drawable itself always comes
            // from context2.
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw illegalStateException;
            }
            return ContextCompat.getDrawable(context2, resId);
        } catch (Resources.NotFoundException ignored) {

        }
        // Reached when theme-aware loading is switched off, has thrown NoClassDefFoundError, or
        // found no resource. A null theme is replaced by context2's own theme.
        if (theme == null) {
            theme = context2.getTheme();
        }
        Resources resources = context2.getResources();
        return ResourcesCompat.getDrawable(resources, resId, theme);
    }

    /**
     * Maps a Kotlin class reference to a Java class that can hold its values as objects: primitive
     * classes become their wrapper types and every other class is returned as is. For example, a
     * KClass whose Java class is int yields Integer.class. The cast throws ClassCastException for
     * a KClass that is not a ClassBasedDeclarationContainer.
     */
    public static final Class toBoxedClass(KClass classReference) {
        Intrinsics.checkNotNullParameter(classReference, "<this>");
        Class<?> javaClass = ((ClassBasedDeclarationContainer) classReference).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        String name = javaClass.getName();
        // Each case value is the hashCode of the primitive name that the case then confirms with
        // equals, so a hash collision cannot select the wrong wrapper.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals("double")) {
                    Class<?> cls = Double.class;
                    return cls;
                }
                break;
            case 104431:
                if (name.equals("int")) {
                    Class<?> cls2 = Integer.class;
                    return cls2;
                }
                break;
            case 3039496:
                if (name.equals("byte")) {
                    Class<?> cls3 = Byte.class;
                    return cls3;
                }
                break;
            case 3052374:
                if (name.equals("char")) {
                    Class<?> cls4 = Character.class;
                    return cls4;
                }
                break;
            case 3327612:
                if (name.equals("long")) {
                    Class<?> cls5 = Long.class;
                    return cls5;
                }
                break;
            case 3625364:
                if (name.equals("void")) {
                    Class<?> cls6 = Void.class;
                    return cls6;
                }
                break;
            case 64711720:
                if (name.equals("boolean")) {
                    Class<?> cls7 = Boolean.class;
                    return cls7;
                }
                break;
            case 97526364:
                if (name.equals("float")) {
                    Class<?> cls8 = Float.class;
                    return cls8;
                }
                break;
            case 109413500:
                if (name.equals("short")) {
                    Class<?> cls9 = Short.class;
                    return cls9;
                }
                break;
        }
        // A primitive whose name matches no case is returned unchanged.
        return javaClass;
    }

    /**
     * Loads a drawable through AppCompatResources. When a theme is given, a fresh
     * ContextThemeWrapper first applies that theme and the configuration of the theme's resources;
     * otherwise context is used as is.
     */
    public static Drawable getDrawableWithTheme(Context context, int resId, Resources.Theme theme) {
        Context appContext = context;
        if (theme != null) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, theme);
            // The override configuration has to be applied before the wrapper's resources are
            // first used, and that holds here because the wrapper was just created.
            themedContext.applyOverrideConfiguration(theme.getResources().getConfiguration());
            appContext = themedContext;
        }
        return AppCompatResources.getDrawable(appContext, resId);
    }

    /**
     * Inserts grouping separators into the integer part of a numeric string and leaves the
     * fraction text unchanged. With setting 0, in a locale that groups with ',', "1234567.89"
     * splits into "1234567" and ".89", and the result is "1,234,567" followed by ".89". The
     * integer part goes through Double.parseDouble, so an empty integer part, as in ".5", or
     * non-numeric text throws NumberFormatException.
     */
    public static final String formatWithSeparator(Context context, String value) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Without a '.', the whole string is the integer part and the suffix stays empty.
        String prefix = value;
        String suffix = "";
        if (value.contains(".")) {
            // The split is at the first '.', so everything from that dot onward is copied through
            // unparsed.
            int index = value.indexOf('.', 0);
            prefix = value.substring(0, index);
            Intrinsics.checkNotNullExpressionValue(prefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            suffix = value.substring(index);
            Intrinsics.checkNotNullExpressionValue(suffix, "this as java.lang.String).substring(startIndex)");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ppConstants.MAIN_PREF, 0)");
        // Setting 0, which is also the default, uses groups of three; setting 1 uses the pattern
        // "#,##,###"; any other value falls back to groups of three.
        switch (sharedPreferences.getInt("set_comma_separator", 0)) {
            case 0:
                double value2 = Double.parseDouble(prefix);
                DecimalFormat result = new DecimalFormat("#,###");
                prefix = result.format(value2);
                Intrinsics.checkNotNullExpressionValue(prefix, "{\n            val result\u2026.format(result)\n        }");
                return prefix + suffix;
            case 1:
                double value3 = Double.parseDouble(prefix);
                DecimalFormat result2 = new DecimalFormat("#,##,###");
                prefix = result2.format(value3);
                Intrinsics.checkNotNullExpressionValue(prefix, "{\n            val result\u2026.format(result)\n        }");
                return prefix + suffix;
        }
        double value4 = Double.parseDouble(prefix);
        DecimalFormat result3 = new DecimalFormat("#,###");
        prefix = result3.format(value4);
        Intrinsics.checkNotNullExpressionValue(prefix, "{\n            val result\u2026.format(result)\n        }");
        return prefix + suffix;
    }

    /**
     * From API 31 returns the distance the effect actually consumed. Below that the pull is
     * applied and the whole distance deltaDistance is reported as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        }
        EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement);

        return deltaDistance;
    }

    /**
     * Finds the emoji metadata inside a memory-mapped font and returns a MetadataList placed on
     * its root table. It walks the font's table directory to find the metadata table, then walks
     * that table's data maps to find an emoji entry. An IOException results when the table count
     * exceeds 100, when no metadata table exists, or when the table holds no matching entry.
     */
    public static MetadataList findMetadata(MappedByteBuffer buffer) throws IOException {
        // The duplicate shares the bytes but has its own position and byte order, so the caller's
        // buffer does not move.
        ByteBuffer fontBuffer = buffer.duplicate();
        fontBuffer.order(ByteOrder.BIG_ENDIAN);
        // Skips 4 header bytes to reach the 2-byte table count, which is masked to read as
        // unsigned.
        fontBuffer.position(fontBuffer.position() + 4);
        int tableCount = fontBuffer.getShort() & 0xffff;
        // Counts above 100 are rejected before any table record is read.
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        // Skips the 6 bytes that follow the count, leaving the position on the first table record.
        fontBuffer.position(fontBuffer.position() + 6);
        long metadataOffset = -1;
        int i = 0;
        while (true) {
            if (i >= tableCount) {
                break;
            }
            // Each record is read as a tag, 4 skipped bytes, an offset and 4 more skipped bytes,
            // 16 bytes in all, so the loop stays aligned on the next record.
            int tag = fontBuffer.getInt();
            fontBuffer.position(fontBuffer.position() + 4);
            // The offset is masked into a long so that values above the int range do not turn
            // negative.
            long tableOffset = fontBuffer.getInt() & 0xffffffffL;
            fontBuffer.position(fontBuffer.position() + 4);
            // "meta" table
            if (1835365473 == tag) {
                metadataOffset = tableOffset;
                break;
            }
            i++;
        }
        if (metadataOffset != -1) {
            // Moves by the difference between the table offset and the current position, which
            // lands exactly on metadataOffset; an offset of 300 with the position at 60 moves
            // forward by 240.
            fontBuffer.position(fontBuffer.position() + ((int) (metadataOffset - ((long) fontBuffer.position()))));
            // Skips the first 12 bytes of the metadata table to reach its count of data maps.
            fontBuffer.position(fontBuffer.position() + 12);
            long groupCount = fontBuffer.getInt() & 0xffffffffL;
            for (int index = 0; ((long) index) < groupCount; index++) {
                // Each data map takes 12 bytes: a tag, an offset from the start of the metadata
                // table, and a length that is read only to step past it.
                int entryTag = fontBuffer.getInt();
                long offset = 0xffffffffL & ((long) fontBuffer.getInt());
                fontBuffer.getInt();
                // "Emji" or "emji" data
                if (1164798569 == entryTag || 1701669481 == entryTag) {
                    // The map's offset is relative to the metadata table, so the absolute position
                    // is metadataOffset + offset.
                    fontBuffer.position((int) (metadataOffset + offset));
                    MetadataList metadata = new MetadataList();
                    // The emoji data is read little-endian, unlike the big-endian font tables read
                    // so far.
                    fontBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The first little-endian int is the distance from here to the root table,
                    // which the reader is placed on.
                    int tableStart = fontBuffer.position() + fontBuffer.getInt(fontBuffer.position());
                    metadata.__init(tableStart, fontBuffer);
                    return metadata;
                }
            }
        }
        // Reached when no metadata table was found or when none of its data maps carried a
        // matching tag.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Follows every key except the last through nested objects and returns the object that should
     * contain the last key. With keys {"a","b","c"} it returns json.a.b. A missing or non-object
     * step yields null, and a key array of length 0 or 1 returns json unchanged.
     */
    public static JSONObject getNestedObject(JSONObject json, String[] strings) {
        for (int index = 0; index < strings.length - 1; index++) {
            if (json == null) {
                return null;
            }
            json = json.optJSONObject(strings[index]);
        }

        return json;
    }

    /**
     * Strips every ',' from the string whatever the "set_comma_separator" setting is, because each
     * branch does the same thing; "1,23,456.78" becomes "123456.78". Only commas are removed, not
     * spaces or other grouping characters.
     */
    public static final String removeCommas(Context context, String removeComma) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(removeComma, "removeComma");

        SharedPreferences sharedPreferences = context.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ppConstants.MAIN_PREF, 0)");
        switch (sharedPreferences.getInt("set_comma_separator", 0)) {
            case 0:
                Pattern compile = Pattern.compile(",");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                String replaceAll = compile.matcher(removeComma).replaceAll("");
                Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                removeComma = replaceAll;
                return removeComma;
            case 1:
                Pattern compile2 = Pattern.compile(",");
                Intrinsics.checkNotNullExpressionValue(compile2, "compile(pattern)");
                String replaceAll2 = compile2.matcher(removeComma).replaceAll("");
                Intrinsics.checkNotNullExpressionValue(replaceAll2, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                removeComma = replaceAll2;
                return removeComma;
        }
        Pattern compile3 = Pattern.compile(",");
        Intrinsics.checkNotNullExpressionValue(compile3, "compile(pattern)");
        String replaceAll3 = compile3.matcher(removeComma).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll3, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        removeComma = replaceAll3;
        return removeComma;
    }

    /**
     * Stores the owner on this view under the back-pressed-dispatcher-owner tag id, where a getTag
     * lookup by that id finds it; passing null clears it.
     */
    public static final void setTagObject(View view, OnBackPressedDispatcherOwner value) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, value);
    }

    /**
     * Converts a JSONObject into a Bundle, recursing into nested objects and into arrays of
     * objects; null input gives null. A key whose value cannot be represented is logged under the
     * "Ads" tag and left out; the conversion does not fail.
     */
    public static Bundle jsonToBundle(JSONObject json) {
        if (json == null) {
            return null;
        }
        Iterator<String> keys = json.keys();
        Bundle bundle = new Bundle();
        while (keys.hasNext()) {
            String key = keys.next();
            // An explicit JSON null is held as JSONObject.NULL, matches no branch below, and is
            // logged as unsupported.
            Object value = json.opt(key);
            if (value != null) {
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, ((Boolean) value).booleanValue());
                } else if (value instanceof Double) {
                    bundle.putDouble(key, ((Double) value).doubleValue());
                } else if (value instanceof Integer) {
                    // Integer and Long are kept apart, so the Bundle keeps whichever width
                    // org.json chose for the number.
                    bundle.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundle.putLong(key, ((Long) value).longValue());
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    // An empty array adds nothing, so its key is absent from the Bundle.
                    if (array.length() == 0) {
                        continue;
                    } else {
                        int length = array.length();
                        Object first = null;
                        // The first non-null element decides the element type of the whole array,
                        // and every element is then converted to that type.
                        for (int i = 0; first == null && i < length; i++) {
                            first = array.isNull(i) ? null : array.opt(i);
                        }
                        // An array that holds only nulls is logged and left out.
                        if (first == null) {
                            Log.w("Ads", "Expected JSONArray with at least 1 non-null element for key:".concat(String.valueOf(key)));
                        } else if (first instanceof JSONObject) {
                            // Null entries stay null in the Bundle array, so element positions are
                            // kept.
                            Bundle[] bundles = new Bundle[length];
                            for (int i = 0; i < length; i++) {
                                bundles[i] = array.isNull(i) ? null : jsonToBundle(array.optJSONObject(i));
                            }
                            bundle.putParcelableArray(key, bundles);
                        } else if (first instanceof Number) {
                            // optDouble turns elements that are not numbers into NaN, so [null, 3,
                            // "x"] becomes {NaN, 3.0, NaN}.
                            double[] doubles = new double[array.length()];
                            for (int i = 0; i < length; i++) {
                                doubles[i] = array.optDouble(i);
                            }
                            bundle.putDoubleArray(key, doubles);
                        } else if (first instanceof CharSequence) {
                            String[] strings = new String[length];
                            for (int i = 0; i < length; i++) {
                                strings[i] = array.isNull(i) ? null : array.optString(i);
                            }
                            bundle.putStringArray(key, strings);
                        } else if (first instanceof Boolean) {
                            boolean[] booleans = new boolean[length];
                            for (int i = 0; i < length; i++) {
                                // Elements that optBoolean cannot read as a boolean become false.
                                booleans[i] = array.optBoolean(i);
                            }
                            bundle.putBooleanArray(key, booleans);
                        } else {
                            Log.w("Ads", "JSONArray with unsupported type " + first.getClass().getCanonicalName() + " for key:" + key);
                        }
                    }
                } else if (value instanceof JSONObject) {
                    // Nested objects become nested Bundles under the same key.
                    bundle.putBundle(key, jsonToBundle((JSONObject) value));
                } else {
                    Log.w("Ads", "Unsupported type for key:".concat(String.valueOf(key)));
                }
            }
        }
        return bundle;
    }

    /**
     * Reads the JSON array at the reader's current position and consumes it through its closing
     * bracket. nextString accepts strings and numbers, and any other element makes it throw.
     */
    public static ArrayList readStringList(JsonReader jsonReader) throws IOException {
        ArrayList list = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            list.add(jsonReader.nextString());
        }
        jsonReader.endArray();
        return list;
    }

    /**
     * Returns the package that owns the app's resources, taken from the resource entry of the
     * app_name string, which can differ from the application package. If that lookup fails,
     * getPackageName is used.
     */
    public static String getResourcePackage(Context context) {
        try {
            return context.getResources().getResourcePackageName(R.string.app_name);
        } catch (Resources.NotFoundException e) {
            return context.getPackageName();
        }
    }

    /**
     * Appends each element of array, read with getString, to list, creating a new list when none
     * is passed. A null array returns the given list untouched, or an empty new list.
     */
    public static List jsonArrayToList(JSONArray array, ArrayList list) throws JSONException {
        if (list == null) {
            list = new ArrayList();
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }

    /**
     * Builds a JSONArray from the reader's next array, using readJsonArray and readJsonObject for
     * nested values. Every number is read with nextDouble, so [1, "a", true] becomes [1.0, "a",
     * true]. A JSON null or any other token throws IllegalStateException.
     */
    public static JSONArray readJsonArray(JsonReader jsonReader) throws IOException, JSONException {
        JSONArray array = new JSONArray();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            JsonToken token = jsonReader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(token)) {
                array.put(readJsonArray(jsonReader));
            } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                array.put(readJsonObject(jsonReader));
            } else if (JsonToken.BOOLEAN.equals(token)) {
                array.put(jsonReader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(token)) {
                array.put(jsonReader.nextDouble());
            } else if (JsonToken.STRING.equals(token)) {
                array.put(jsonReader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(token)));
            }
        }
        jsonReader.endArray();
        return array;
    }

    /**
     * Returns the object stored at key, or puts a new empty object there and returns it.
     * getJSONObject throws both when the key is missing and when its value is not an object, so a
     * non-object value is replaced.
     */
    public static JSONObject getOrCreateObject(String key, JSONObject json) throws JSONException {
        try {
            return json.getJSONObject(key);
        } catch (JSONException e) {
            JSONObject child = new JSONObject();
            json.put(key, child);
            return child;
        }
    }

    /**
     * Object counterpart of readJsonArray: it reads each name, then reads the value chosen by the
     * peeked token. Numbers become doubles in the same way, and a null or unknown token throws
     * IllegalStateException in the same way. A repeated name overwrites the earlier value through
     * put.
     */
    public static JSONObject readJsonObject(JsonReader jsonReader) throws IOException, JSONException {
        JSONObject json = new JSONObject();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            JsonToken token = jsonReader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(token)) {
                json.put(name, readJsonArray(jsonReader));
            } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                json.put(name, readJsonObject(jsonReader));
            } else if (JsonToken.BOOLEAN.equals(token)) {
                json.put(name, jsonReader.nextBoolean());
            } else if (JsonToken.NUMBER.equals(token)) {
                json.put(name, jsonReader.nextDouble());
            } else if (JsonToken.STRING.equals(token)) {
                json.put(name, jsonReader.nextString());
            } else {
                throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(token)));
            }
        }
        jsonReader.endObject();
        return json;
    }

    /**
     * Writes array element by element through the same writer, recursing for nested arrays and
     * objects. An element of any other type, such as JSONObject.NULL, raises a JSONException,
     * which leaves the array unclosed and is rethrown as IOException.
     */
    public static void writeJsonArray(JsonWriter jsonWriter, JSONArray array) throws IOException {
        try {
            jsonWriter.beginArray();
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                if (item instanceof String) {
                    jsonWriter.value((String) item);
                } else if (item instanceof Number) {
                    jsonWriter.value((Number) item);
                } else if (item instanceof Boolean) {
                    jsonWriter.value(((Boolean) item).booleanValue());
                } else if (item instanceof JSONObject) {
                    writeJsonObject(jsonWriter, (JSONObject) item);
                } else if (item instanceof JSONArray) {
                    writeJsonArray(jsonWriter, (JSONArray) item);
                } else {
                    throw new JSONException("unable to write field: " + item);
                }
            }
            jsonWriter.endArray();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Writes each key and its value in the object's key order. name(key) is called before the
     * value, so nested objects and arrays are attached to that key. Unsupported values fail in the
     * same way as in writeJsonArray.
     */
    public static void writeJsonObject(JsonWriter jsonWriter, JSONObject json) throws IOException {
        try {
            jsonWriter.beginObject();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = json.get(key);
                if (item instanceof String) {
                    jsonWriter.name(key).value((String) item);
                } else if (item instanceof Number) {
                    jsonWriter.name(key).value((Number) item);
                } else if (item instanceof Boolean) {
                    jsonWriter.name(key).value(((Boolean) item).booleanValue());
                } else if (item instanceof JSONObject) {
                    writeJsonObject(jsonWriter.name(key), (JSONObject) item);
                } else if (item instanceof JSONArray) {
                    writeJsonArray(jsonWriter.name(key), (JSONArray) item);
                } else {
                    throw new JSONException("unable to write field: " + item);
                }
            }
            jsonWriter.endObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Serializes the object to a compact JSON string through writeValue. Returns null for null
     * input, and also when writing fails, after logging the error under "Ads".
     */
    public static String toJsonString(JSONObject jsonHolder) {
        if (jsonHolder != null) {
            StringWriter stringWriter = new StringWriter();
            try {
                JsonWriter jsonWriter = new JsonWriter(stringWriter);
                writeValue(jsonWriter, jsonHolder);
                jsonWriter.close();
                return stringWriter.toString();
            } catch (IOException e) {
                Log.e("Ads", "Error when writing JSON.", e);
            }
        }
        return null;
    }

    /**
     * Writes any supported value, choosing by runtime type: number, boolean, string, JSONObject,
     * Map or List. Maps write only entries with String keys and skip the others, and values
     * recurse through this method, so a Map inside a List becomes a nested object. Null and every
     * other type are written as JSON null.
     */
    public static void writeValue(JsonWriter jsonWriter, Object item) throws IOException {
        if (item == null) {
            jsonWriter.nullValue();
        } else if (item instanceof Number) {
            jsonWriter.value((Number) item);
        } else if (item instanceof Boolean) {
            jsonWriter.value(((Boolean) item).booleanValue());
        } else if (item instanceof String) {
            jsonWriter.value((String) item);
        } else if (item instanceof JSONObject) {
            writeJsonObject(jsonWriter, (JSONObject) item);
        } else if (item instanceof Map) {
            jsonWriter.beginObject();
            Map map = (Map) item;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (entry.getKey() instanceof String) {
                    writeValue(jsonWriter.name((String) entry.getKey()), entry.getValue());
                }
            }
            jsonWriter.endObject();
        } else if (item instanceof List) {
            jsonWriter.beginArray();
            Iterator it = ((List) item).iterator();
            while (it.hasNext()) {
                writeValue(jsonWriter, it.next());
            }
            jsonWriter.endArray();
        } else {
            jsonWriter.nullValue();
        }
    }
}
