/*
 * Handles reposts for the card editor. Each action goes first to the base editor handling, then to
 * the language plug-in control, then to the card-properties plug-in control, all with the same
 * form data.
 */
package com.lansadex.portalpages.browsing.editors.document;

import com.lansadex.portalpages.browsing.editors.dircommon.editdocumentproperty.EditCardPropRepostControl;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

public class CardEditorRepostControl extends ObjEditorRepostControl
{
  public static final String STR_MVC_CLASS_NAME = "CardEditorRepost";

  public Object Create()
  {
    return new CardEditorRepostControl();
  }

  public String GetName() {
    return "CardEditorRepost";
  }

  protected void PerformAction(int _nAction) {
    super.PerformAction(_nAction);

    ((CardLanguagePlugInRepostControl)this.m_asOwner.GetControl("CardEditorCardLanguagePlugIn")).PerformRepostAction(_nAction, this.m_htFormData);

    ((EditCardPropRepostControl)this.m_asOwner.GetControl("CardEditorEditCardPropertiesPlugIn")).PerformRepostAction(_nAction, this.m_htFormData);
  }

  /**
   * Returning true turns the save pop-up off for this editor.
   */
  protected boolean DisableSavePopUp()
  {
    return true;
  }
}
