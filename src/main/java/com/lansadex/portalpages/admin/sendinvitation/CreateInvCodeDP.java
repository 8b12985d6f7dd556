package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * DispPage implementation that provides the GUI for the invitation code
 * creation window
 *
 */
public class CreateInvCodeDP extends AFormDP
{

  
  /* constants */
  /**
   * Name used to register this display page with the Activity Space
   */ 
  public static final String STR_MVC_CLASS_NAME = "CreateInvCodeDP";
  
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
    return m_asOwner.GetString(1298, 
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
   * RepostForm by the AFormDP class.  The CreateInvCodeView will render its
   * own html making the repostForm unnecessary.  
   * 
   * @see com.lansadex.uiinfrastructure.form.AFormDP#PageDisplay()
   */
  @Override
  public HTMLElement PageDisplay()
  {
	  // Holds only the CreateInvCodeView output and skips the repost form AFormDP would render.
	  HTMLElementCollection result = new HTMLElementCollection();
    
	  //Retrieve the CreateInvCodeView from the ActivitySpace and call its Display() method
	  result.AddInnerHTMLElement( m_asOwner.GetView(CreateInvCodeView.STR_MVC_CLASS_NAME).Display() );
      
		//Return the result
		return result;
  }
  
  /**
   * This method has been overridden to enable JavaScript for the child view.
   */
  @Override
  protected HTMLScriptCollection DisplayJavaScriptFromChild()
  {
    // Keeps the scripts from the base class and appends the view's script. This puts
    // CloseAfterCreate and TryAgain, which the view's button calls, on the page.
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
    
    myScripts.AddInnerHTMLElement(m_asOwner.GetView(
    		CreateInvCodeView.STR_MVC_CLASS_NAME).DisplayJavascript());

    return myScripts;
  }
}
