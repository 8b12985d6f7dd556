// Stand-in for the platform's IEditorModelRO, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IEditorModelRO extends IModelRO
{
    /** 1: creating a new object; other values: editing. */
    int GetEditorType();

    boolean GetIsEditorReadOnly();

    boolean GetUserHasAccessToEditor();

    boolean GetHideLeftNav();

    boolean GetEnableApplyButton();

    int GetCurrentRepostAction();
}
