// Stand-in for the vendor's renamed copy of the solver's group widget (a type only).
package com.hihonor.gamecenter.constraintlayout.core.widgets;

public class GroupWidget extends ConstraintWidget {
}
