package com.lansadex.portalpages.browsing.portalsettings.passwordmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTObjectProperties;
import com.lansadex.server.IPTProfileManager;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTProperty;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorHelperModel;

/**
 * Holds one lockbox's username and password for the current user, and the two properties they
 * belong to.
 */
public class PasswordManagerSectionModel extends EditorHelperModel implements IPasswordManagerSectionModelRO
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.passwordmanager.PasswordManagerSectionModel");

  // Class members
	public static final String STR_MVC_CLASS_NAME = "PasswordManagerSectionModel";

	/*
   * The Create() method.
   */
  public Object Create()
  {
    return new PasswordManagerSectionModel();
  }
  
  /**
   * init().
   */    
  public void Init(IPTProfileSection _ptLockbox)
  {
    // set the lockbox data
    m_ptLockbox = _ptLockbox;
    
    // This model is going to have the data in it, get the properties on the lockbox.  It
    // will always be the Username first and the Password second
    Object[] chproperties = m_ptLockbox.GetChildProperties();
    
    // make sure both properties are present
    if(chproperties.length >= 2)
    {
      // The order is fixed: the first child is the username and the second is the password.
      m_nUsernamePropID = XPConvert.ToInteger(chproperties[0]);
      m_nPasswordPropID = XPConvert.ToInteger(chproperties[1]);
    }
    // get the session for future use
    m_ptSession = (IPTSession) m_asOwner.GetUserSession();
    
    // get the property manager
    IPTObjectManager propMgr;
    propMgr =  m_ptSession.GetProperties();
    // get the profile manager
    IPTProfileManager pm;
    pm = (IPTProfileManager) m_ptSession.OpenGlobalObject(58, false);
    IPTObjectProperties userProps;
    userProps = pm.GetUserProperties(m_ptSession.GetSessionInfo().GetCurrentUserID(), true);
    IPTQueryResult ptQR;

    // first the Username...
    ptQR = propMgr.QuerySingleObject(m_nUsernamePropID);
    // The property is opened only if it exists. Otherwise it stays null, and GetUsernamePropName()
    // would throw.
    if(ptQR.RowCount() > 0)
    {
      m_objUsernameProp = (IPTProperty)propMgr.Open(m_nUsernamePropID, false);
      ptQR = userProps.GetSinglePropertyData(m_nUsernamePropID, 67108864);
      // If the user has no stored value, the field is left unchanged.
      if(ptQR.RowCount() > 0) m_strUsernameValue = ptQR.ItemAsString(0, 67108864);
    }
    
    // now the password...
    ptQR = propMgr.QuerySingleObject(m_nPasswordPropID);
    // Same rule as for the username: with no property, GetPasswordPropName() would throw.
    if(ptQR.RowCount() > 0)
    {
    	m_objPasswordProp = (IPTProperty)propMgr.Open(m_nPasswordPropID, false);
    	ptQR = userProps.GetSinglePropertyData(m_nPasswordPropID, 67108864);
    	if(ptQR.RowCount() > 0) m_strPasswordValue= ptQR.ItemAsString(0, 67108864);
    }
  }
  
  /*
   * The GetName() method.
   */
  public String GetName()
  {
    return PasswordManagerSectionModel.STR_MVC_CLASS_NAME;
  }

  // IEditorModel Methods
	/*
   * public int SaveSection(XPHashtable _htFormData)
   */
  @Override
  public int SaveSection(XPHashtable _htFormData)
  {
    // the section is always reported as valid
    int nValid = 1;
    
    // save off the username and password values from the form
    m_strUsernameValue = ModelHelper.GetFormElementString(_htFormData, "in_tx_username" + m_nUsernamePropID, m_strUsernameValue);
    // Field names are the prefix plus the property ID, e.g. "in_pw_password" + 101 gives
    // "in_pw_password101". The current value is passed as the fallback.
    m_strPasswordValue = ModelHelper.GetFormElementString(_htFormData, "in_pw_password" + m_nPasswordPropID, m_strPasswordValue);
    
    return nValid;
  }
  
	// IPasswordManagerSectionModelRO Methods
	 /*
   * GetUsernameValue()
   */
  public String GetUsernameValue()
  {
    return m_strUsernameValue;
  }
  
  /*
   * GetPasswordValue()
   */
  public String GetPasswordValue()
  {
    return m_strPasswordValue;
  }
  
  /*
   * GetUsernamePropName()
   */
  public String GetUsernamePropName()
  {
    // Requires Init() to have found this property.
    return m_objUsernameProp.GetLocalizedName();
  }
  
  /*
   * GetPasswordPropName()
   */
  public String GetPasswordPropName()
  {
    // Requires Init() to have found this property.
    return m_objPasswordProp.GetLocalizedName();
  }
  
  /*
   * GetLockboxName()
   */
  public String GetLockboxName()
  {
    return m_ptLockbox.GetLocalizedName();
  }
  
  /*
   * GetUsernamePropID()
   */
  public int GetUsernamePropID()
  {
    return m_nUsernamePropID;
  }

  /*
   * GetPasswordPropID()
   */
  public int GetPasswordPropID()
  {
    return m_nPasswordPropID;
  }
  
  // member variables -- other
  protected int m_nUsernamePropID;
  protected int m_nPasswordPropID;
  protected IPTSession m_ptSession;
  protected IPTProperty m_objUsernameProp;
  protected IPTProperty m_objPasswordProp;
  protected String m_strUsernameValue;
  protected String m_strPasswordValue;
  protected IPTProfileSection m_ptLockbox;
}
