/*
 * Holds one shared XPDateTime constructed from 0L, exposed as dtNull.
 */
package com.lansadex.portalpages.common.constants;

import com.lansadex.openfoundation.util.XPDateTime;

public class DateTimeConstant {
    public static final XPDateTime dtNull = new XPDateTime(0L);
}
