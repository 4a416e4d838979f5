/*
 * Plain holder of key-event bookkeeping; the instance fields have no initialiser and stay null
 * until assigned.
 */
package app.util;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The per-view record that CompatUtils.isKeyEventPending keeps in a view tag: the key codes
 * captured by views and the last event seen, so one event is handled once.
 */
public final class UnhandledKeyEventManager {
    /** Views that registered unhandled-key listeners. */
    public static final ArrayList<WeakReference<View>> trackedViews = new ArrayList<>();

    /**
     * Weak keys let a collected view drop out of the map by itself.
     */
    public WeakHashMap<View, Boolean> viewsWithListeners;
    public SparseArray<WeakReference<View>> capturedKeys;
    /**
     * Held weakly so the record never keeps a finished event alive.
     */
    public WeakReference<KeyEvent> lastDispatchedEvent;
}
