// Stand-in for the vendor's renamed copy of Group: hands on to androidx Group.
package com.hihonor.gamecenter.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Group extends androidx.constraintlayout.widget.Group {
    public Group(Context context) {
        super(context);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
