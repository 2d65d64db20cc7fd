/*
 * Provides two-way data binding of a checkedStatus attribute on a ChipGroup. The setter checks the
 * chip for a status, and the getter maps the checked chip back to a status. The listener tells
 * binding to call the getter again whenever the checked chip changes.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.google.android.material.chip.ChipGroup
import com.sirmamobile.prodavalnik.R
import pl.velvolin.features.safedeal.domain.model.Transaction

@InverseBindingAdapter(attribute = "checkedStatus")
fun ChipGroup.getCheckedStatus() = when (checkedChipId) {
    // The all chip means no filter, so it maps to null, mirroring the null case in
    // setCheckedStatus.
    R.id.all -> null
    R.id.waiting -> Transaction.StatusShort.waiting
    R.id.accepted -> Transaction.StatusShort.accepted
    R.id.rejected -> Transaction.StatusShort.rejected
    else -> throw IllegalStateException("Unexpected checked chip id: $checkedChipId")
}

@BindingAdapter("checkedStatus")
fun ChipGroup.setCheckedStatus(status: Transaction.StatusShort?) {
    // Any StatusShort value other than these three throws instead of leaving the previous chip
    // checked.
    check(
        when (status) {
            null -> R.id.all
            Transaction.StatusShort.waiting -> R.id.waiting
            Transaction.StatusShort.accepted -> R.id.accepted
            Transaction.StatusShort.rejected -> R.id.rejected
            else -> throw IllegalArgumentException("Unexpected status: $status")
        }
    )
}

/**
 * Binding finds this listener through the attribute name plus AttrChanged; without it, chip taps
 * never flow back into the bound value.
 */
@BindingAdapter("checkedStatusAttrChanged")
fun ChipGroup.setListener(checkedIdAttrChanged: InverseBindingListener) {
    setOnCheckedChangeListener { _, _ -> checkedIdAttrChanged.onChange() }
}
