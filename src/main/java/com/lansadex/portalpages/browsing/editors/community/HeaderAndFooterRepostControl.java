/*
 * Dispatches self-posted header and footer actions to the model. Each of the six action codes maps
 * to one call on IHeaderAndFooterModel. The two tree selections pass the form data on, and the
 * other four pass a boolean that picks header or footer, or force or not force.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;

public class HeaderAndFooterRepostControl extends EditorHelperRepostControl
{
public static final String STR_MVC_CLASS_NAME = "HeaderAndFooterRepost";

//action constants for post functionality
//HeaderAndFooterRepost
public static final int POSTTOSELF_ACTION_SELECTHEADER = 50;
/**
 * Codes 50 to 55 must stay distinct, since the switch in PerformRepostAction tells them apart by
 * value alone.
 */
public static final int POSTTOSELF_ACTION_SELECTFOOTER = 51;
public static final int POSTTOSELF_ACTION_USEDEFAULTHEADER = 52;
public static final int POSTTOSELF_ACTION_USEDEFAULTFOOTER = 53;
public static final int POSTTOSELF_ACTION_SETUSEFORCE_SUBPORTAL = 54;
public static final int POSTTOSELF_ACTION_DONOTFORCE_SUBPORTAL = 55;

public Object Create()
{
    return new HeaderAndFooterRepostControl();
}

public String GetName() { return HeaderAndFooterRepostControl.STR_MVC_CLASS_NAME; }

/**
 * Every handled action casts m_model to IHeaderAndFooterModel, so the inherited model must
 * implement that interface; any code outside 50 to 55 matches no case and changes nothing.
 */
public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
{
      switch(_nAction)
      {
        case HeaderAndFooterRepostControl.POSTTOSELF_ACTION_SELECTHEADER:
            ((IHeaderAndFooterModel)m_model).RefreshItemFromHeaderTree(_htFormData);
            break;

        case HeaderAndFooterRepostControl.POSTTOSELF_ACTION_SELECTFOOTER:
            ((IHeaderAndFooterModel)m_model).RefreshItemFromFooterTree(_htFormData);
            break;

        case HeaderAndFooterRepostControl.POSTTOSELF_ACTION_USEDEFAULTHEADER:
            ((IHeaderAndFooterModel)m_model).SetDefaultHeaderOrFooter(true);
            break;

        case HeaderAndFooterRepostControl.POSTTOSELF_ACTION_USEDEFAULTFOOTER:
            ((IHeaderAndFooterModel)m_model).SetDefaultHeaderOrFooter(false);
            break;

        case HeaderAndFooterRepostControl.POSTTOSELF_ACTION_SETUSEFORCE_SUBPORTAL:
            ((IHeaderAndFooterModel)m_model).SetUseForceSubPortal(true);
            break;

        case HeaderAndFooterRepostControl.POSTTOSELF_ACTION_DONOTFORCE_SUBPORTAL:
            ((IHeaderAndFooterModel)m_model).SetUseForceSubPortal(false);
            break;
      }

}

}
