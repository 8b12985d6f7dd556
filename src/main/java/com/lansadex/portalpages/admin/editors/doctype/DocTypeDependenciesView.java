package com.lansadex.portalpages.admin.editors.doctype;

import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * An ObjEditor dependencies view.  This view shows a success message
 * with the object's name and its parent folder path.
 */
public class DocTypeDependenciesView
  extends ObjDependenciesView
{
  /**
   * Stays null until Init runs, so GetHTMLForDependencies must not be called before Init.
   */
  private CreatedHelper m_chHelper = null;

  public static final String STR_MVC_CLASS_NAME = "DocTypeDependenciesView";


  /**
   * Returns a new instance of this AViewRO implementor.
   * <br><br><b>Side Effects:</b> none
   * @return a new instance of an empty AViewRO
   */
  public Object Create()
  {
    return new DocTypeDependenciesView();
  }


  /**
   * Retrieve the name of this AViewRO implementor.
   * @return the name of this AViewRO implementor
   *
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }


  /**
   * Called when creating the view.
   * Causes the super class to run its initialization then creates the helper class as well
   * @param model the model that holds the data for this view
   * @param parent the ActivitySpace that "owns" this view
   */
  @Override
  public void Init(IModelRO model, AActivitySpace parent)
  {
    // The superclass is initialised first; the helper is built only afterwards, from the same
    // parent and model.
    super.Init( model, parent);
    // The model must be a DocTypeModel here; any other model fails with ClassCastException.
    m_chHelper = new CreatedHelper(parent, (DocTypeModel)model);
  }


  /**
   * Builds the dependencies section.
   * This class uses a helper to show the success message
   * @return The HTML used in building the view page.
   */
  protected HTMLElementCollection GetHTMLForDependencies()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    // Success message from resource 2203, filled with the object's name and its parent folder path
    // from the model.
    m_chHelper.displaySuccessMessage(result,
                                     m_asOwner.GetString(2203,"ptmsgs_portaladminmsgs"),
                                     ((ObjEditorModel)m_model).GetObjectName(),
                                     ((ObjEditorModel)m_model).GetParentFolderPath());
    return result;
  }
}
