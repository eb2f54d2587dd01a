/*
 * Opens DetailedBankListScreen with a JSON list of two uplines and checks that each parent row
 * gets its own nested bank list: one bank for the first upline, two for the second. It also checks
 * that a recycled row loses the branch text of the bank bound before it.
 */
package com.melvevia.fintechjhatpatpay.bankDetails.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailedBankListScreenTest extends ServerTest {

    @Test
    public void showsTheBanksOfEachUpline() {
        login(activity(), "9876543210", "retail@123");
        // Removing branchName from fund bank 2 sets up the bank-without-branch case checked at the
        // end.
        server.state.find("fundBanks", "id", "2").remove("branchName");
        Activity screen = Robolectric.buildActivity(DetailedBankListScreen.class, new Intent().putExtra("parentList",
                "{\"fundRequestToUsers\":[{\"parentID\":102,\"parentName\":\"Suresh Traders\"},{\"parentID\":1,\"parentName\":\"JhatPat Pay\"}]}")).setup().get();
        RecyclerView parents = screen.findViewById(R.id.parentList);
        // The outer list is measured and laid out by hand so the RecyclerView creates its child
        // rows; without this, getChildAt returns null.
        parents.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        parents.layout(0, 0, 1000, 5000);
        RecyclerView first = parents.getChildAt(0).findViewById(R.id.rvBank), second = parents.getChildAt(1).findViewById(R.id.rvBank);
        // Each nested list fills separately after its own fetch, so the test waits for both
        // adapters.
        waitFor(() -> first.getAdapter() != null && second.getAdapter() != null);
        assertEquals("Suresh Traders", ((TextView) parents.getChildAt(0).findViewById(R.id.parentName)).getText().toString());
        assertEquals(1, first.getAdapter().getItemCount());
        assertEquals(2, second.getAdapter().getItemCount());
        // One holder is bound to position 0 and then to position 1, as a scrolled list would reuse
        // it. The assertion shows that binding the branchless bank clears the text left from the
        // first bank.
        RecyclerView.ViewHolder row = second.getAdapter().createViewHolder(second, 0);
        second.getAdapter().bindViewHolder(row, 0);
        second.getAdapter().bindViewHolder(row, 1);
        assertEquals("the row reused for a bank without a branch", "", ((TextView) row.itemView.findViewById(R.id.branch)).getText().toString());
    }
}
