/* Stand-in for the zxing-lite library (com.king.zxing), written for this project:
   the decoding hints handed to the zxing core (try harder, UTF-8 text, every format). */
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

public class DecodeConfig {
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public DecodeConfig() {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    public Map<DecodeHintType, Object> getHints() { return hints; }
}
