package com.lansadex.portalpages.browsing.editors.multipledocumentlinksettings;

/**
 * * A set of read only methods for the {@link MultipleCardLinkSettingsModel} class.
 */
public interface IMultipleCardLinkSettingsModelRO
{
    /**
     * Returns a comma separated string of Card Names
     * @return String comma separated string of Card Names
     */
    public String GetCardNames();
}
