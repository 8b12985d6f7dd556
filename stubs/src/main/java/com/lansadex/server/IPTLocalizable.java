// Stand-in for the platform's IPTLocalizable, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

public interface IPTLocalizable
{
    String GetLocalizedName();
    boolean GetIsLocalized();
    void SetIsLocalized(boolean bLocalized);
    /** Rows {language, text}. */
    Object GetLocalizedNames();
    void SetLocalizedNames(Object oNames);
    Object GetLocalizedDescriptions();
    void SetLocalizedDescriptions(Object oDescriptions);
}
