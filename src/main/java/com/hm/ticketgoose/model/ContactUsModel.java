package com.hm.ticketgoose.model;

import com.hm.ticketgoose.model.apilistener.IAPIListener;
import com.hm.ticketgoose.model.dto.response_dto.ContactUsDTO;
import com.hm.ticketgoose.model.imodel.IContactUsModel;

/**
 * This class is use to retrieve the values for the contact us screen.
 *
 * 
 */
public class ContactUsModel implements IContactUsModel {
	private IAPIListener<ContactUsDTO[]> iapiListener;

	/**
	 * This constructor initializes the API Listener.
	 * 
	 * @param listener
	 */
	public ContactUsModel(IAPIListener<ContactUsDTO[]> listener) {
		// The listener must be non-null because it is called synchronously.
		iapiListener = listener;
	}

	/**
	 * This method retrieves the list of Contacts available in the system.
	 */
	@Override
	public void searchContactList() {
		// No network request is made. The listener is called before searchContactList returns,
		// always with these three entries in this order.
		ContactUsDTO[] lstContactUs = new ContactUsDTO[3];
		lstContactUs[0] = new ContactUsDTO("Corporate Office - Chennai",
				"No 10, 1st floor, Example Complex, Sample Road, Chennai-600 000, Tamil Nadu, India.",
				"044 00 00 00 00", 13.0174101, 80.2120205);
		lstContactUs[1] = new ContactUsDTO(
				"Bangalore",
				"#1/1, 1st floor, Example Main Road, Sample Layout,\nBangalore 560 000, Karnataka, India.",
				"+91 00000 00001", 12.938630,77.626040);
		lstContactUs[2] = new ContactUsDTO(
				"Hyderabad",
				"100, Example Heights, Sample Street, Hyderabad 500000, Telangana, India",
				"+91 00000 00002", 17.5025191, 78.3917182);

		iapiListener.onSuccessfulAPI(lstContactUs);
	}
}
