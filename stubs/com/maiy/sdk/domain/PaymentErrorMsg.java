/*
 * Stand-in for the channel SDK's payment error (billing service not rebuilt here); HTChannel reads
 * none of it.
 */
package com.maiy.sdk.domain;

public class PaymentErrorMsg {
}
