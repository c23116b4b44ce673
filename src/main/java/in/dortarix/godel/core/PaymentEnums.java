package in.dortarix.godel.core;

public class PaymentEnums {
    public enum StorageAction {
        STORE,
        FORGET
    }

    public enum BankName {
        KOTAK,
        CITI,
        ICICIDC,
        ICICICC,
        HDFC,
        SCB,
        HSBC,
        ICICINB,
        SBINB,
        CITINB,
        KOTAKNB
    }
}
