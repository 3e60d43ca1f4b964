/*
 * Picks a layout id from a set of states, each holding a default id and a list of variants bounded
 * by optional min and max width and height, where NaN means no bound. resolveVariant returns the
 * target of the first matching variant or the state's default, and -1 when the state is missing.
 * matchVariant instead keeps currentId whenever a matching variant still targets it, and returns
 * stateId unchanged for an unknown state.
 */
package com.hihonor.gamecenter.constraintlayout.widget;

import android.util.SparseArray;

import java.util.ArrayList;

public class ConstraintVariants {
    /**
     * Used only when resolveVariant gets equal id and state other than -1; selectedIndex is only
     * compared with -1.
     */
    int defaultStateId;
    int selectedIndex;
    private SparseArray<State> states;

    /**
     * id is -1 and state is currentId, so a currentId of -1 takes the first stored state and any
     * other value resolves the state keyed by currentId.
     */
    public int resolveState(int currentId, int width, int height) {
        return resolveVariant(-1, currentId, (float) width, (float) height);
    }

    public int matchVariant(int currentId, int stateId, float width, float height) {
        State state = this.states.get(stateId);
        if (state == null) {
            return stateId;
        }
        // A size of -1 means unknown; then currentId is kept only if it is the default or some
        // variant's target, else the default is returned.
        if (width != -1.0f && height != -1.0f) {
            Variant match = null;
            // The last match wins unless a match targets currentId; e.g. matches targeting 5 and 7
            // give 7 for currentId 7 and also 7 for currentId 3.
            for (Variant variant : state.variants) {
                if (variant.matches(width, height)) {
                    if (currentId == variant.targetId) {
                        return currentId;
                    }
                    match = variant;
                }
            }
            return match != null ? match.targetId : state.defaultVariant;
        } else if (state.defaultVariant == currentId) {
            return currentId;
        } else {
            for (Variant variant : state.variants) {
                if (currentId == variant.targetId) {
                    return currentId;
                }
            }
            return state.defaultVariant;
        }
    }

    public int resolveVariant(int id, int state, float width, float height) {
        if (id == state) {
            // State -1 reads the first stored entry by position; any other value uses
            // defaultStateId.
            State current = state == -1 ? this.states.valueAt(0) : this.states.get(this.defaultStateId);
            if (current == null) {
                return -1;
            }
            if (this.selectedIndex != -1 && current.variants.get(id).matches(width, height)) {
                return id;
            }
            int index = current.findVariantIndex(width, height);
            if (id == index) {
                return id;
            }
            return index == -1 ? current.defaultVariant : current.variants.get(index).targetId;
        }
        State target = this.states.get(state);
        if (target == null) {
            return -1;
        }
        int index = target.findVariantIndex(width, height);
        return index == -1 ? target.defaultVariant : target.variants.get(index).targetId;
    }

    static class State {
        int defaultVariant;
        ArrayList<Variant> variants;

        State() {
        }

        /**
         * The first match in list order wins, so list order sets priority among overlapping
         * variants.
         */
        public int findVariantIndex(float width, float height) {
            for (int i = 0; i < this.variants.size(); i++) {
                if (this.variants.get(i).matches(width, height)) {
                    return i;
                }
            }
            return -1;
        }
    }

    static class Variant {
        float maxHeight;
        float maxWidth;
        float minHeight;
        float minWidth;
        int targetId;

        Variant() {
        }

        boolean matches(float width, float height) {
            // Bounds are inclusive: with min 600 and max 900, widths 600 and 900 match but 599 and
            // 901 do not; a NaN input fails no comparison and so passes every bound.
            if (!Float.isNaN(this.minWidth) && width < this.minWidth) {
                return false;
            }
            if (!Float.isNaN(this.minHeight) && height < this.minHeight) {
                return false;
            }
            if (Float.isNaN(this.maxWidth) || !(width > this.maxWidth)) {
                return Float.isNaN(this.maxHeight) || !(height > this.maxHeight);
            }
            return false;
        }
    }
}
