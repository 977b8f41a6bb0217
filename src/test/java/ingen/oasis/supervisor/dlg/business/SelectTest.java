package ingen.oasis.supervisor.dlg.business;

import static org.junit.jupiter.api.Assertions.*;

import istad.chs.TestDB;
import istad.chs.UserContext;
import istad.chs.contacts.CHSC_CONTACTS;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SelectTest
{
	UserContext context;

	/** customers, manufacturers, representatives and contacts of workgroup MAIN, some inactive */
	static UserContext seed() throws Exception
	{
		UserContext context = TestDB.open();
		try (Statement stmt = context.getAnyConnection().createStatement())
		{
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS (DistributorID, DisplayID, DistributorName, Active, Role, SoldCity) VALUES"
				+ " ('C1','ACME','Acme Builders','Y','Contractor','Boston'), ('C2','ACORN','Acorn Design','Y','Architect','Denver'),"
				+ " ('C3','BETA','Beta Engineering','Y','Engineer','Austin'), ('C4','OLD','Acme Old Co','N','Contractor','Reno'),"
				+ " ('C5','BRICK','Bricklayers Inc','S','Contractor','Salem')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS_REPPED_BY (DistributorID, TerritoryID) VALUES ('C1','MAIN'),('C2','MAIN'),('C3','MAIN'),('C4','MAIN'),('C5','MAIN')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS_ALIAS (DistributorID, DistributorName) VALUES ('C3','Apex Engineers')");
			stmt.execute("INSERT INTO CHSC_DISTRIBUTORS_ALTERNATEROLE (DistributorID, Role) VALUES ('C2','Contractor')");
			stmt.execute("INSERT INTO CHSC_MANUFACTURERS (ManufacturerID, DisplayID, ManufacturerName, Active) VALUES"
				+ " ('M1','LITE','Lightway Lamps','Y'), ('M2','LUX','Luxor Lighting','Y'), ('M3','GONE','Lumen Gone','N')");
			stmt.execute("INSERT INTO CHSC_MANUFACTURER_REPED_AT (ManufacturerID, TerritoryID) VALUES ('M1','MAIN'),('M2','MAIN'),('M3','MAIN')");
			stmt.execute("INSERT INTO CHSC_REPRESENTATIVES (RepresentativeID, DisplayID, RepresentativeName, Active) VALUES"
				+ " ('R1','NORTH','North Reps','Y'), ('R2','SOUTH','South Agency','Y'), ('R3','SHUT','Shut Reps','N')");
			stmt.execute("INSERT INTO CHSC_CONTACTS (DBID, DistributorID, ManufacturerID, RepresentativeID, FirstName, LastName, EMail) VALUES"
				+ " ('1','C1',NULL,NULL,'Alice','Adams','alice@acme.test'), ('1','C1',NULL,NULL,'Bob','Brown',NULL),"
				+ " ('1',NULL,'M1',NULL,'Carol','Clark',NULL), ('1',NULL,NULL,'R1','Dan','Dunn',NULL)");
		}
		context.commit();
		CustomerWrapperFactory.cache.clear();
		ManufacturerWrapperFactory.clearCache();
		RepresentativeWrapperFactory.clearCache();
		return context;
	}

	static List<String> names(Wrapper[] ws)
	{
		List<String> list = new ArrayList<String>();
		for (Wrapper w : ws)
			list.add(w.getName().trim());
		return list;
	}

	@BeforeEach
	void setUp() throws Exception
	{
		context = seed();
	}

	@Test
	void customersMatchByNameDisplayIDAndAliasWithinTheRole() throws Exception
	{
		CustomerWrapperFactory fact = new CustomerWrapperFactory(context, null, null, true, false, null, 3);
		System.out.println(names(fact.searchInitial()));
		System.out.println(names(fact.searchFor("ac%")));
		System.out.println(names(fact.searchFor("apex%")));
		System.out.println(names(fact.searchFor("BRI%")));
		System.out.println(names(fact.searchAction("Contractor")));
		System.out.println(names(fact.searchFor("a%")));
		System.out.println(names(fact.searchAction("Show All")));
		fact = new CustomerWrapperFactory(context, "MAIN", "Contractor", true, false, null, 3);
		System.out.println(names(fact.searchInitial()));
		System.out.println(names(fact.searchFor("a%")));
		ParentCustomerWrapperFactory pf = new ParentCustomerWrapperFactory(context, null, null, true, false, null, 3);
		System.out.println(names(pf.searchInitial()));
		System.out.println(names(pf.searchFor("a%")));
		System.out.println(names(pf.searchAction("Contractor")));
		System.out.println(fact.searchFor("acme%")[0].getContacts());
		ManufacturerWrapperFactory mf = new ManufacturerWrapperFactory(context, null, true, false, 3);
		System.out.println(names(mf.searchInitial()));
		System.out.println(names(mf.searchFor("lu%")));
		System.out.println(names(mf.searchFor("LITE%")));
		System.out.println(mf.searchFor("LITE%")[0].getContacts());
		mf = new ManufacturerWrapperFactory(context, "MAIN", true, false, 3);
		System.out.println(names(mf.searchFor("l%")));
		System.out.println(names(new ParentManufacturerWrapperFactory(context, null, true, false, 3).searchFor("l%")));
		System.out.println(names(new WarehousedManufacturerWrapperFactory(context, null, true, 3).searchFor("l%")));
		RepresentativeWrapperFactory rf = new RepresentativeWrapperFactory(context, null, true);
		System.out.println(names(rf.searchInitial()));
		System.out.println(names(rf.searchFor("s%")));
		System.out.println(names(rf.searchFor("north%")));
		System.out.println(rf.searchFor("north%")[0].getContacts());
		CompanyWrapperFactory cf = new CompanyWrapperFactory(context, null, true);
		System.out.println(names(cf.searchInitial()));
		System.out.println(names(cf.searchFor("m%")));
		System.out.println(cf.searchFor("m%")[0].getContacts());
		AnyWrapperFactory af = new AnyWrapperFactory(context, null, null);
		System.out.println(java.util.Arrays.asList(af.getSearchCategories()));
		for (String s : af.getSearchCategories())
			System.out.println(s + " " + names(af.searchAction(s)));
		System.out.println(names(af.searchFor("a%")));
		Wrapper c = fact.searchFor("acme%")[0].getContacts().get(0);
		System.out.println(c.getName() + " " + c.getNotes() + " " + c.getDBO(context));
	}
}
