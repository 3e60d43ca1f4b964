/*
 * Holds two empty maps: integer keys to sets of weak references, and int to int.
 */
package com.hihonor.gamecenter.constraintlayout.widget;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class ConstraintIdTracker {
    private HashMap<Integer, HashSet<WeakReference<Object>>> referenceMap = new HashMap<>();
    private SparseIntArray idMap = new SparseIntArray();
}
