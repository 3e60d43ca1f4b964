/*
 * Holds one analytics event that was reported before the analytics instance existed, so it can be
 * replayed later. Equality and hash code depend on both the event id and the map's contents.
 */
package com.hihonor.gamecenter.lcore.lib.analytics;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CacheEventBean {
    private String eventId;
    private LinkedHashMap<String, String> eventMap;

    /**
     * The map is kept by reference, so entries the caller adds later are part of the cached event.
     */
    public CacheEventBean(String eventId, LinkedHashMap<String, String> eventMap) {
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        Intrinsics.checkParameterIsNotNull(eventMap, "eventMap");
        this.eventId = eventId;
        this.eventMap = eventMap;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final LinkedHashMap<String, String> getEventMap() {
        return this.eventMap;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEventBean)) {
            return false;
        }
        CacheEventBean cacheEventBean = (CacheEventBean) obj;
        if (!Intrinsics.areEqual(this.eventId, cacheEventBean.eventId)) {
            return false;
        }
        return Intrinsics.areEqual(this.eventMap, cacheEventBean.eventMap);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, matching equals, so equal beans hash alike.
        return (this.eventId.hashCode() * 31) + this.eventMap.hashCode();
    }

    @Override
    public String toString() {
        return "LCacheEventBean(eventId=" + this.eventId + ", eventMap=" + this.eventMap + ')';
    }
}
