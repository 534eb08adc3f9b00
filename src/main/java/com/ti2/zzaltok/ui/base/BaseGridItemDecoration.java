package com.ti2.zzaltok.ui.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Splits spacing among the columns with integer division so all columns get equal width.
 */
public class BaseGridItemDecoration extends RecyclerView.ItemDecoration
{

	private int     spanCount;
	private int     spacing;
	private boolean includeEdge;

	public BaseGridItemDecoration(int spanCount , int spacing , boolean includeEdge)
	{
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	@Override
	public void getItemOffsets(Rect outRect , View view , RecyclerView parent , RecyclerView.State state)
	{
		int position = parent.getChildAdapterPosition(view); // item position
		int column = position % spanCount; // item column

		if(includeEdge)
		{
			// With 3 columns, spacing 30 and edges: columns get left/right offsets of 30/10, 20/20
			// and 10/30. That gives 30 at each edge and 30 between columns.
			outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
			outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

			if(position < spanCount)
			{ // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom
		}
		else
		{
			// Without edges, the same grid gives 0/20, 10/10 and 20/0. That is still 30 between
			// columns and nothing at the outer sides.
			outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
			outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
			if(position >= spanCount)
			{
				outRect.top = spacing; // item top
			}
		}
	}
}
