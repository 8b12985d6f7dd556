/*
 * Builds the dependencies panel for an external operation. It returns table rows that show a
 * heading, the object's name, its parent folder path and its job rows, framed by empty rows. The
 * panel's page script starts from the base view's script, and the job script is added to it. Both
 * the rows and the script go through one CreatedHelper, which is built lazily from the owner and
 * the editor model and then kept for this view.
 */
package com.lansadex.portalpages.admin.editors.externaloperations;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class ExternalOperationDependenciesView extends ObjDependenciesView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.externaloperations.ExternalOperationDependenciesView");

  public static final String STR_MVC_CLASS_NAME = "ExternalOperationDependencies";
  public static final int OFFSET = -1;
  public static final int BREAK = -1;
  /**
   * Cached helper, created on the first helper() call and reused for both the HTML and the script.
   */
  protected CreatedHelper m_helper;

  public Object Create()
  {
    return new ExternalOperationDependenciesView();
  }

  public HTMLScript DisplayJavascript()
  {
    // The base script is kept even when adding the job script fails, so the page still gets what
    // the parent view supplies.
    HTMLScript myScript = super.DisplayJavascript();
    try
    {
      helper().addJobJavascript(myScript);
    }
    catch (HTMLException he)
    {
      // The error is only logged, and the script is returned without the job additions.
      log.Error(he, "ExternalOperationDependenciesView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
    }

    return myScript;
  }

  public String GetName()
  {
    return "ExternalOperationDependencies";
  }

  /**
   * The row order is fixed: an empty row, a heading, the name, the folder path, the job rows, and
   * a closing empty row.
   */
  protected HTMLElementCollection GetHTMLForDependencies()
  {
    HTMLElementCollection result = new HTMLElementCollection();

    helper().displayEmptyRow(result);

    helper().displayTextRow(result, this.m_asOwner.GetString(1822, "ptmsgs_portaladminmsgs"), null);

    helper().displayTextRow(result, -1, this.m_asOwner.GetString(1818, "ptmsgs_portaladminmsgs") + ":", model().GetObjectName());

    helper().displayTextRow(result, -1, this.m_asOwner.GetString(1821, "ptmsgs_portaladminmsgs") + ":", model().GetParentFolderPath(), -1);

    helper().displayJobRows(result, this.m_asOwner.GetString(1819, "ptmsgs_portaladminmsgs"), this.m_asOwner.GetString(1820, "ptmsgs_portaladminmsgs"));

    helper().displayEmptyRow(result);

    return result;
  }

  /**
   * The helper is bound to whatever model() returns at its first call, so the model must be set
   * before then. Later changes to m_model are not seen by the cached helper.
   */
  protected CreatedHelper helper()
  {
    if (this.m_helper == null) {
      this.m_helper = new CreatedHelper(this.m_asOwner, model());
    }
    return this.m_helper;
  }

  protected ExternalOperationEditorModel model() {
    // This throws ClassCastException if the view was registered against any model other than an
    // ExternalOperationEditorModel.
    return (ExternalOperationEditorModel)this.m_model;
  }
}
