package com.lansadex.portalpages.admin.editors.portletbundle;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * This will display a description of the gadget bundle's operations and who can view.  If there are no operations, then it
 * will display a suggestion for the admin to create a new Operation.
 */
public class PortletBundleDependenciesView  extends ObjDependenciesView {

   /**
    * Created in Init. GetHTMLForDependencies assumes Init has already run.
    */
   private CreatedHelper m_chHelper = null;
   public static final String STR_MVC_CLASS_NAME  = "PortletBundleDependencies";

   /**
    * Creates a new PortletBundleDependenciesView
    * @return the new view
    */
   public Object Create(){
      return new PortletBundleDependenciesView();
   }

   /**
    * Get this view's class name
    */
   public String GetName(){
      return STR_MVC_CLASS_NAME;
   }
   
   public void Init(IModelRO model, AActivitySpace parent){
      super.Init(model,parent);
      // The model must be a PortletBundleModel, or this cast throws.
      m_chHelper = new CreatedHelper(parent, (PortletBundleModel)model);
   }

   /**
    * Method to return dependencies for GadgetBundles
    */
   protected HTMLElementCollection GetHTMLForDependencies() {
      HTMLElementCollection result = new HTMLElementCollection();

      //This will display information about who the gadget bundle is available to.
      m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(2129, "ptmsgs_portaladminmsgs"), ((ObjEditorModel)m_model).GetObjectName(), ((ObjEditorModel)m_model).GetParentFolderPath());

      // Relies on the owner having a "SelectPTObject" model, which PortletBundleEditorAS.Init
      // registers.
      SelectPTObjectModel mySelectPTObjectModel = (SelectPTObjectModel)m_asOwner.GetModel("SelectPTObject");
      //If the operations array wrapper is null or is empty, then we want to show a message that indicates that no
      //operations exist.
      PTGrowableSortedArrayWrapper arrOperations = mySelectPTObjectModel.GetItems();
      // A null list and an empty list are both treated as having no operations. In that case a
      // create link is offered instead of a list.
      if (null
          == arrOperations || arrOperations.GetCount() == 0) {
         m_chHelper.displayTextRow(result, m_asOwner.GetString(2131, "ptmsgs_portaladminmsgs"), null);
         m_chHelper.beginList(result);
         // The create link uses this bundle's object ID as its parent.
         m_chHelper.displayListRow(LansadexHelpers.MakeCreateObjectLink(55, null, ((PortletBundleModel)m_model).GetObjectID(), m_asOwner.GetString(2132, "ptmsgs_portaladminmsgs"), m_asOwner , 1, null, true));
      }
      //Otherwise, we want to display the description of each operation.
      else {
         m_chHelper.displayTextRow(result, m_asOwner.GetString(2130, "ptmsgs_portaladminmsgs"), null);
         m_chHelper.beginList(result);
         for (int i = 0; i < (arrOperations.GetCount()); i++) {
            // Column 3 of each item must hold a String. Rows appear in the array's order.
            m_chHelper.displayListRow((String)arrOperations.GetItem(i, 3));
         }
      }
      // The everyone warning is added after the list in both branches.
      m_chHelper.displayEveryoneWarning(result, m_model,  m_asOwner.GetString(2129, "ptmsgs_portaladminmsgs"));
      return result;
   }

}
