/*
 * Singleton Function1 that turns a LayoutInflater into a DeliveryPaymentDetailsCvvBinding by
 * delegating to its generated inflate.
 */
package pl.velvolin.features.safedeal.ui.buyer.payment.details

import android.view.LayoutInflater
import pl.norravia.cee.databinding.DeliveryPaymentDetailsCvvBinding

internal object CvvDialogInflater : Function1<LayoutInflater, DeliveryPaymentDetailsCvvBinding> by DeliveryPaymentDetailsCvvBinding::inflate
