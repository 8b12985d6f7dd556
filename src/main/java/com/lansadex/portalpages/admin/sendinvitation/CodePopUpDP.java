package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * DispPage implementation that provides the GUI for the invitation code
 * generation popup
 *
 */
public class CodePopUpDP extends AFormDP
{

  
  /* constants */
  /**
   * Name used to register this display page with the Activity Space
   */ 
  public static final String STR_MVC_CLASS_NAME = "CodePopUpDP";
  
  /**
   * This method returns the title of the section, so that it is displayed
   * correctly.  
   * 
   * @see com.lansadex.uiinfrastructure.form.AFormDP#GetFormTitle()
   */
  @Override
  public String GetFormTitle()
  {
    
    //Return the title of the section of properties that are displayed by this dispPage
    return m_asOwner.GetString(1268, 
                               "ptmsgs_portaladminmsgs");
  }
  
  /**
   * Return name of this MVC component.
   * 
   * @return The name of this MVC component.
   */ 
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }


  /**
   * This method has been overridden to avoid the automatic rendering of the
   * RepostForm by the AFormDP class.  The CodePopUpView will render its own html
   * making the repostForm unnecessary.  
   * 
   * @see com.lansadex.uiinfrastructure.form.AFormDP#PageDisplay()
   */
  @Override
  public HTMLElement PageDisplay()
  {
	  // Holds only the CodePopUpView output and skips the repost form AFormDP would render. An
	  // XPException thrown by the view's Display passes through unchanged.
	  HTMLElementCollection result = new HTMLElementCollection();
    
	  //Retrieve the CodePopUpView from the ActivitySpace and call its Display() method
	  result.AddInnerHTMLElement( m_asOwner.GetView(CodePopUpView.STR_MVC_CLASS_NAME).Display() );
      
		//Return the result
		return result;
  }
}
