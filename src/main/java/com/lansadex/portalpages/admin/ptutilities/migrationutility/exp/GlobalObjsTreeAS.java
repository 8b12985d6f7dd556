/*
 * Sets up the activity space for the global objects tree: Init registers one model as TreeModel
 * and binds the tree views and the start, repost and refresh controls to it, while
 * CheckBasicAccess admits every request.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.portaluiinfrastructure.tree.TreeAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class GlobalObjsTreeAS extends TreeAS {

  public static final String STR_MVC_CLASS_NAME = "GlobalObjsTree";

  public GlobalObjsTreeAS() {
    super();
  }

  public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace) {
    return true;
  }

  public Object Create() {
    return new GlobalObjsTreeAS();
  }

  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

  @Override
  public void Init() {
    super.Init();

    // -- register the treeModel object
    String strModelName = "TreeModel";

    // Registered before GetModel, which must find it by this name for the views and controls
    // below.
    RegisterModel(STR_MVC_CLASS_NAME, strModelName);

    // -- register the views & controls needed to support the tree

    // -- get the treeModel object
    IModel myModel = GetModel(strModelName);

    RegisterView("Tree", myModel);

    RegisterView("TreeBar", "TreeBar", myModel);

    RegisterControl(GlobalObjsStartTreeControl.STR_MVC_CLASS_NAME, myModel);

    RegisterControl("TreeRepost", myModel);

    RegisterControl("RefreshTree", myModel);

  }
}
