/*
 * Adds vertical spacing to RecyclerView items: the first item gets it above and below, the others
 * only below, giving one gap between items. Example: spacing 8 puts 8 above item 0 and below each
 * item; the no-argument constructor leaves 0.
 */
package com.ti2.zzaltok.ui.base;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseItemDecoration extends RecyclerView.ItemDecoration
{
	private int verticalSpacing;

	public BaseItemDecoration()
	{
	}

	public BaseItemDecoration(int verticalSpacing)
	{
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect , @NonNull View view , @NonNull RecyclerView parent , @NonNull RecyclerView.State state)
	{
		super.getItemOffsets(outRect , view , parent , state);
		if(parent.getChildLayoutPosition(view) == 0)
			outRect.top = verticalSpacing;
		outRect.bottom = verticalSpacing;
	}
}
