package com.lansadex.portalpages.browsing.directory.documentsubmitsimple;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * The DP handles the "shadow" dialog for showing dependencies.
 */
public class DirCardSubmitDependenciesDP  extends AFormDP
{
   /**
    * This is the name of this DP only. The view it renders is registered under its own, different
    * name.
    */
   public final static String STR_MVC_CLASS_NAME = "DirCardSubmitDependencies";
   
   /**
    * @return           The title that appears on the tab.
    */

   public String GetFormTitle()
   {
      return m_asOwner.GetString(1199, "ptmsgs_portalbrowsingmsgs");
   }

      
   /**
    * intializes the parent activity space for this form, indicates help topic for this form
    * @param parent     The parent activity space.
    */   
   public void Init( AActivitySpace parent)
   {
      super.Init(parent);
      // Runs after the base Init and sets the help topic on the parent activity space passed in
      // here.
      parent.SetHelpTopic("PT_Submit_SimpleDocument");
   }
   
   public String GetName()
   {
      return(DirCardSubmitDependenciesDP.STR_MVC_CLASS_NAME);
   }
   
   /**
    * Constructs and retrieves the HTML for the dependencies GUI.
    * @return           The HTML for the dependencies.
    */
   public HTMLElement PageDisplay()
   {
      // Display the conditions
      IView myView = m_asOwner.GetView(DirCardSubmitDependenciesView.STR_MVC_CLASS_NAME);
      // The view is looked up by the view's name constant, not this DP's name, since the two names
      // differ.
      return(myView.Display());
   }
}
