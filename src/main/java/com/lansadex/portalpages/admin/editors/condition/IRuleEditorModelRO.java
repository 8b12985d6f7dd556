/*
 * Read-only accessors that CreateRuleView uses to fill the rule name, subportal and tree-space
 * fields.
 */
package com.lansadex.portalpages.admin.editors.condition;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;

public interface IRuleEditorModelRO extends IObjEditorModelRO {
    String GetSubportalActionName();

    String GetSubportalTreeSpaceID();

    String GetExpressionName();
}
