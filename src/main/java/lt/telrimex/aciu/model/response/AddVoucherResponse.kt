package lt.telrimex.aciu.model.response

/**
 * Response from adding a voucher. It has no fields.
 */
class AddVoucherResponse
