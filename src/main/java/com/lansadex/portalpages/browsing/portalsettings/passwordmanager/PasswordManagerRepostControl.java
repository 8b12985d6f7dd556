/*
 * Picks the repost action for a password manager editor form by setting the inherited m_nAction
 * from the posted form data. Under the low bandwidth or Section 508 access styles, the action
 * number is read from the name of the submit button that was pressed. Under any other style it is
 * read from a hidden field.
 */
package com.lansadex.portalpages.browsing.portalsettings.passwordmanager;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

public class PasswordManagerRepostControl extends EditorRepostControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.passwordmanager.PasswordManagerRepostControl");

  // class members
  public static final String STR_MVC_CLASS_NAME = "PasswordManagerRepostControl";
  /**
   * Row add and remove action IDs; SetRepostAction reads this kind of ID from a button name that
   * starts with HTMLSUBMIT_508_ADDREMOVEROW.
   */
  public static final int POSTTOSELF_ACTION_508_ADDROW = 30;
  public static final int POSTTOSELF_ACTION_508_REMOVEROW = 31;
  public static final String HTMLSUBMIT_508_ADDREMOVEROW = "in_su_508AddRemoveRow_";


  /*
   * The Create() method.
   */
  public Object Create()
  {
    return new PasswordManagerRepostControl();
  }

  /*
   * The GetName() method.
   */
  public String GetName()
  {
    return PasswordManagerRepostControl.STR_MVC_CLASS_NAME;
  }

  /*
   * PerformAction()
   */
  @Override
  protected void PerformAction(int _nAction)
  {
    super.PerformAction(_nAction);
  }

  /*
	 * SetRepostAction() Set the m_nAction - this is where derived classes can
	 * control what exactly the repost action is!
	 */
  @Override
  protected void SetRepostAction()
  {
    // If no key or field yields an ID, m_nAction keeps whatever value it already had.
    if(AccessStyles.LOW_BANDWIDTH == m_asOwner.GetAccessStyle() || AccessStyles.SECTION_508 == m_asOwner.GetAccessStyle())
    {
      // We are on 508: the action is encoded in the name of the submit button
      IXPEnumerator enumFormKeys = m_htFormData.GetKeys();
      while(enumFormKeys.MoveNext())
      {
        String sKey = (String) enumFormKeys.GetCurrent();

        // Keys are checked in enumeration order, and the first one that parses ends the loop; a
        // key that fails is logged and the loop moves on.
        if(sKey.startsWith(HTMLSUBMIT_508_ADDREMOVEROW))
        {
          // add/remove row
          try
          {
            // The ID sits between the prefix and the last underscore, so
            // in_su_508AddRemoveRow_30_2 gives 30. With no underscore after the ID, the end index
            // falls before the start, which throws and lands in the catch.
            String sRepostAction = sKey.substring(HTMLSUBMIT_508_ADDREMOVEROW.length(), sKey.lastIndexOf('_'));
            m_nAction = XPConvert.ToInteger(sRepostAction);


            log.Debug("PasswordManagerRepostControl::SetRepostAction Repost action ID value: " + m_nAction);

            break;
          }
          catch(Exception e)
          {
            log.Error("PasswordManagerRepostControl::SetRepostAction Unable to retrieve the 508 repost action from the submit button: " + sKey);
          }
        }
        else if(sKey.startsWith("in_su_508PostToSelf_"))
        {
          // Post to self
          try
          {
            // Here everything after the prefix is the ID, so in_su_508PostToSelf_12 gives 12.
            String sRepostAction = sKey.substring("in_su_508PostToSelf_".length());
            m_nAction = XPConvert.ToInteger(sRepostAction);

            log.Debug("PasswordManagerRepostControl::SetRepostAction Repost action ID value: " + m_nAction);

            break;
          }
          catch(Exception e)
          {
            log.Error("PasswordManagerRepostControl::SetRepostAction Unable to retrieve the 508 repost action from the submit button: " + sKey);
          }
        }
      }
    }
    else
    {
      // Not 508: the action comes from the hidden post-to-self field
      if(m_htFormData.ContainsKey("in_hi_PostToSelf"))
      {
        String data[] = (String[]) m_htFormData.GetElement("in_hi_PostToSelf");
        // Only the first posted value is used; an empty array or a null first value just logs a
        // warning.
        if((0 != data.length) && (null != data[0]))
        {
          m_nAction = XPConvert.ToInteger(data[0]);


          log.Debug("PasswordManagerRepostControl::SetRepostAction Repost action ID value: " + m_nAction);
        }
        else
        {
          log.Warn("PasswordManagerRepostControl::SetRepostAction Repost action ID was not in Query String.");
        }
      }
    }
  }
}
