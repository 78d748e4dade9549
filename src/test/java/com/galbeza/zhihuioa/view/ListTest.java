/*
 * Tests the list layer outside any app screen. A plain Activity hosts an EasyRecyclerView with an
 * OfficeAnnounceAdapter that has a "more" footer, which counts its requests, and a "no more"
 * footer. A full first page of 10 items is shown, and the more-listener must have fired once. A
 * short second page of 3 then brings the count to 13 without a second request, and the row after
 * the last item holds the no-more view.
 */
package com.galbeza.zhihuioa.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeza.zhihuioa.R;
import com.galbeza.zhihuioa.bean.OfficeAnnounce;
import com.galbeza.zhihuioa.ui.easyadapter.OfficeAnnounceAdapter;
import com.galbeza.zhihuioa.view.recyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list layer: a project adapter in an EasyRecyclerView pages in items, asks for more, then shows "no more". */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @Test
    public void showsItemsAsksForMoreAndStopsOnAShortPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EasyRecyclerView list = new EasyRecyclerView(activity);
        // The 20000-pixel height lets every row and the footer be laid out, so
        // findViewHolderForAdapterPosition finds position 13. A shorter view would leave
        // off-screen holders null.
        activity.setContentView(list, new ViewGroup.LayoutParams(1080, 20000));
        list.setLayoutManager(new LinearLayoutManager(activity));
        OfficeAnnounceAdapter adapter = new OfficeAnnounceAdapter(activity);
        // The array gives the lambda a mutable counter, since a local int could not be incremented
        // inside it.
        int[] asked = {0};
        adapter.setMore(R.layout.common_more_view, () -> asked[0]++);
        View noMore = adapter.setNoMore(R.layout.common_nomore_view);
        list.setAdapterWithProgress(adapter);

        adapter.addAll(page(0, 10));
        layOut(list);
        assertEquals("公告0", ((TextView) row(list, 0).findViewById(R.id.tv_announce_title)).getText().toString());
        // Showing the first page's footer asks for more exactly once.
        assertEquals(1, asked[0]);

        adapter.addAll(page(10, 3));
        layOut(list);
        // The count is 10 + 3 = 13 data items; the footer is not counted.
        assertEquals(13, adapter.getCount());
        assertEquals(1, asked[0]);
        // Items fill positions 0 through 12, so position 13 is the footer, and its first child
        // must be the view that setNoMore returned.
        assertEquals(noMore, ((ViewGroup) row(list, 13)).getChildAt(0));
    }

    private static List<OfficeAnnounce.Announce> page(int from, int size) {
        List<OfficeAnnounce.Announce> items = new ArrayList<>();
        for (int i = from; i < from + size; i++) {
            // Announce is an inner class, so an OfficeAnnounce instance is needed to create each
            // item.
            OfficeAnnounce.Announce a = new OfficeAnnounce().new Announce();
            a.title = "公告" + i;
            a.realName = "张伟";
            items.add(a);
        }
        return items;
    }

    private static void layOut(View view) {
        // Idling the looper before measuring runs the posted adapter updates. Idling again after
        // layout runs the callbacks posted during layout, such as the more request.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(EasyRecyclerView list, int position) {
        // This returns the holder's itemView, which fails if the position has not been laid out.
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }
}
