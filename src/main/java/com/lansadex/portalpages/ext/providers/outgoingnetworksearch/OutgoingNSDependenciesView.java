package com.lansadex.portalpages.ext.providers.outgoingnetworksearch;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * Allows the user to view an objects 'related' objects.
 */
public class OutgoingNSDependenciesView extends ObjDependenciesView
{
   /**
    * Set in Init. It stays null until then, so GetHTMLForDependencies must not run before Init.
    */
   private CreatedHelper m_chHelper = null;

   // **************************
   // *       String consts    *
   // **************************

   public static final String STR_MVC_CLASS_NAME = "OutgoingNSDependenciesView";

   // ------------------------------------------------------------------
   // Create - creates and returns a new object of this class.
   //
   // Returns - a new object of this class.
   // ------------------------------------------------------------------
   public Object Create()
   {
      return new OutgoingNSDependenciesView();
   }

   // ------------------------------------------------------------------
   // GetName - returns a string representation of this name of this class.
   //
   // Return - returns a string representation of this name of this class.
   // ------------------------------------------------------------------
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   // ------------------------------------------------------------------
   // Init - Initializes this MVC object with its model, and hooks it to this
   //        activity space.
   //
   // Params - model  - the model this view is hooked to.
   //        - parent - the AS this view is hooked to.
   // ------------------------------------------------------------------
   public void Init(IModelRO model, AActivitySpace parent)
   {
      super.Init(model, parent);
      // The model must be an OutgoingNSModel. Any other type fails the cast here, after super.Init
      // has already run.
      m_chHelper = new CreatedHelper(parent, (OutgoingNSModel)model);
   }

   // ------------------------------------------------------------------
   // GetHTMLForDependencies - 
   //    Gets the HTML to be put into the dependencies view column
   //
   // Returns -
   //    the HTML
   //
   // Throws -
   //    HTMLException if there is a problem building the HTML
   // ------------------------------------------------------------------
   protected HTMLElementCollection GetHTMLForDependencies() throws HTMLException
   {
      HTMLElementCollection result = new HTMLElementCollection();
      // The success message goes first and the everyone-group warning second. Both use message 34;
      // the success message also shows the object name and parent folder path.
      m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(34, "ptmsgs_provUIOutgoingNetworkSearch"), ((ObjEditorModel)m_model).GetObjectName(), ((ObjEditorModel)m_model).GetParentFolderPath());         
      // warn about everyone group
      m_chHelper.displayEveryoneWarning(result, (OutgoingNSModel)m_model, m_asOwner.GetString(34, "ptmsgs_provUIOutgoingNetworkSearch")); 
      return result;
   }
        
}
