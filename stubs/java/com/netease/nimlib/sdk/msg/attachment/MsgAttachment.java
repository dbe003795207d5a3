// Stand-in for the NetEase IM SDK: the attachment of an image, audio, custom or notification message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
