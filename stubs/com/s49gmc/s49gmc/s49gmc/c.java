// Stand-in for a renamed copy of Gson's @SerializedName (obfuscated name kept): a() is the JSON name.
package com.s49gmc.s49gmc.s49gmc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c {
    String a();
}
