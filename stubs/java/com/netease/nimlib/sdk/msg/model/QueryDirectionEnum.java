// Stand-in for the NetEase IM SDK: direction of a history query from its anchor.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** Messages at or before the anchor's time. */
    QUERY_OLD
}
