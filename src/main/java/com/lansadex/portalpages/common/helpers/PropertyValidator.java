/*
 * Base for property checks that return VALID, INVALID or VALIDSOFAR. Subclasses call
 * super.validate first and decide only on VALIDSOFAR. SetInvalid appends a formatted message to
 * the owner's shared error builder. The activity space is fetched from the owner again whenever it
 * is still null.
 */
package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

public abstract class PropertyValidator {
    
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.helpers.PropertyValidator");
    
    public static final int VALID = 1;
    public static final int INVALID = -1;
    public static final int VALIDSOFAR = 0;
    
    protected AActivitySpace m_asOwner;
    protected PropertyValidatorOwner m_owner;
    
    public PropertyValidator(PropertyValidatorOwner owner) {
        m_owner = owner;
        if (m_owner != null) m_asOwner = m_owner.asOwner();
    }
    
    public void SetInvalid(PropertyValue val, String reason) {
        // Same lazy lookup as in validate, because the owner may not have had an activity space at
        // construction.
        if (m_asOwner == null) m_asOwner = m_owner.asOwner();
        XPStringBuilder sb = new XPStringBuilder(100);
        String valtext = val.text();
        if (valtext == null || valtext.length() == 0) {
            // no value text available, use a localized placeholder
            valtext = m_asOwner.GetString(55, "ptmsgs_portalcommonmsgs");
        }
        String valname = val.name();
        sb.Append(valname);
        // Example: name "Timeout:" yields "Timeout: 5 (reason)", while "Timeout" yields "Timeout =
        // 5 (reason)".
        sb.Append(valname.endsWith(":") ? " " : " = ");
        sb.Append(valtext).Append(" (").Append(reason).Append(")");
        log.Warn("PropertyValidator validation error - "+ sb.ToString()+".");
        XPStringBuilder esb = m_owner.GetErrorString();
        // Messages accumulate across validators. Two failures give "a = 1 (r1); b = 2 (r2)".
        if (esb.GetLength() > 0) esb.Append("; ");
        esb.Append(sb.ToString());
    }
    /**
     * 
     * @param val property value
     * @return VALID, INVALID, VALIDSOFAR
     */
    public int validate(PropertyValue val) {
        if (m_asOwner==null) m_asOwner = m_owner.asOwner();
        return VALIDSOFAR;
    }
}
