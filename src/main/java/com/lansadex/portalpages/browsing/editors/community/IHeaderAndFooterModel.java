/*
 * Model contract for header and footer selection: getters for the community, the chosen header and
 * footer and where they come from, plus the four actions that HeaderAndFooterRepostControl calls.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPHashtable;

///MODEL INTERFACE
public interface IHeaderAndFooterModel
{
    int GetCommunityID();
    int GetCommunityFolderID();
    String GetHeaderName();
    String GetFooterName();
    boolean IsTemplateSelector();

    String GetData(String _sKey);

    int GetHeaderID();

    int GetFooterID();

    boolean GetHeaderHasCommunityPrefs();

    boolean GetFooterHasCommunityPrefs();

    boolean UsingHeaderFromCommunityTemplate();

    boolean UsingFooterFromCommunityTemplate();

    // actions invoked from HeaderAndFooterRepostControl
    void RefreshItemFromHeaderTree(XPHashtable _htFormData);

    void RefreshItemFromFooterTree(XPHashtable _htFormData);

    /**
     * True targets the header and false the footer, matching action codes 52 and 53.
     */
    void SetDefaultHeaderOrFooter(boolean _bSetHeader);

    void SetUseForceSubPortal(boolean _bForce);
}
