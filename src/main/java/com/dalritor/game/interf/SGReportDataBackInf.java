/*
 * Marker for a role-data report callback held by SGRoleParam.
 */
package com.dalritor.game.interf;

public interface SGReportDataBackInf {
}
