/*
 * Read-only contract of the folder editor model, extending the object editor model. The display
 * page and sorting view above read the current browsing and editing sort settings and the
 * browsing-order property list through it. Its other getters cover data sources, classification
 * filters, subfolders, folder settings, root status, and the primary name and description.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;

public interface IFolderEditorModelRO extends IObjEditorModelRO
{

    public abstract int GetBrowsingOrderBy();

    public abstract IASQueryResult GetBrowsingOrderByProperties();

    public abstract int GetClassificationFiltersOperator();

    public abstract String GetDataSourceName(int nDefaultDataSourceID);

    public abstract int GetDefaultDataSource();

    public abstract int GetEditingOrderBy();

    public abstract IASQueryResult GetFilteredDataSources();

    public abstract Object GetFolderSetting(int setting);

    public abstract String GetParentDefaultDataSourceNameRecursive();

    public abstract IASQueryResult GetSubFolders();

    public abstract boolean IsRootFolder();

    public abstract String GetPrimaryName();

    public abstract String GetPrimaryDesc();
}
