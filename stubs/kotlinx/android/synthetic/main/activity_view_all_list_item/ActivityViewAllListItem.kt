// Stand-in for the accessors that the Kotlin Android Extensions plugin (removed from Kotlin)
// generated for layout activity_view_all_list_item: one property per view id, found in the
// activity's content view.
package kotlinx.android.synthetic.main.activity_view_all_list_item

import android.app.Activity
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torrivo.supplygopher.R

val Activity.iv_backArrow: ImageView?
    get() = findViewById(R.id.iv_backArrow)

val Activity.rv_addNewItemList: RecyclerView?
    get() = findViewById(R.id.rv_addNewItemList)
