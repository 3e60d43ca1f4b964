// Stand-in for a renamed copy of Gson (obfuscated name kept): hands on to Gson, naming fields by the
// copy's @c annotation. a(Object) is toJson.
package com.s49gmc.s49gmc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.s49gmc.s49gmc.s49gmc.c;

public class e {
    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
        c name = field.getAnnotation(c.class);
        return name != null ? name.a() : field.getName();
    }).create();

    public String a(Object value) {
        return gson.toJson(value);
    }
}
