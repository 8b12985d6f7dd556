// Stand-in for the platform's IFilterIteratorRO, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.filter;

/**
 * Walks a filter for display: its text search and top operator, then clause by clause (depth
 * first, the outermost clause first) the operator, depth and statements of each clause.
 */
public interface IFilterIteratorRO
{
    String GetTextSearchString();
    boolean GetTopLevelAllMustPass();
    void SetIteratorToStart();
    boolean GetNextClausePosition();
    boolean GetCurrentClauseOperator();
    int GetCurrentClauseDepth();
    boolean GetNextStatementAndSetQC(QueryCondition qc);
    boolean AddSetProperty(QueryCondition qc);
    int GetNumItemsInFirstClause();
    QueryCondition MakeQueryCondition();
}
