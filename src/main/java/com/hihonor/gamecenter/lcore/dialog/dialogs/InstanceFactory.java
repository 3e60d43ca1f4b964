/*
 * Supplies the lazy initializer for UnionDialogHelper's single instance; each invoke builds a new
 * helper, and the Lazy wrapper calls it at most once.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda<UnionDialogHelper> implements Function0<UnionDialogHelper> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    InstanceFactory() {
        super(0);
    }

    @Override
    public final UnionDialogHelper invoke() {
        return new UnionDialogHelper(null);
    }
}
