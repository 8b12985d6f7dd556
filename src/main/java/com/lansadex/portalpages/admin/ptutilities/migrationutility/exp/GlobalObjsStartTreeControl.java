/*
 * Starts the global objects tree: it lets the base class check security and run the action, then
 * tells the tree's model to load its objects.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.tree.AStartTreeControl;

public class GlobalObjsStartTreeControl extends AStartTreeControl {
  public static final String STR_MVC_CLASS_NAME = "GlobalObjsStartTree";

  public GlobalObjsStartTreeControl() {
    super();
  }

  @Override
  public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
    // The base call runs first, so objects are loaded only after the action has been checked and
    // run; the cast needs the model to be a GlobalObjsTreeModel.
    Redirect result = super.CheckActionSecurityAndExecute(arguments);
    ((GlobalObjsTreeModel) m_asModel).LoadObjects();
    return result;
  }

  public Object Create() {
    return new GlobalObjsStartTreeControl();
  }

  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }
}
