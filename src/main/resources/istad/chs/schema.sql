-- OASIS database schema (H2 in MSSQLServer mode standing in for the product's SQL server).
-- Run by istad.chs.DBLogin on a database that has no tables.

CREATE TABLE CHSC_PREFERENCES (
  VarName VARCHAR(100) PRIMARY KEY,
  VarValue VARCHAR(4000)
);

CREATE TABLE CHSC_USERPREFERENCES (
  UserID VARCHAR(30) NOT NULL,
  VarName VARCHAR(100) NOT NULL,
  VarValue VARCHAR(4000),
  PRIMARY KEY (UserID, VarName)
);

CREATE TABLE CHSC_USERS (
  UserID VARCHAR(30) PRIMARY KEY,
  DisplayID VARCHAR(30),
  Password VARCHAR(100),
  NoPassword VARCHAR(1),
  FirstName VARCHAR(50),
  MiddleName VARCHAR(50),
  LastName VARCHAR(50),
  Initials VARCHAR(10),
  TerritoryID VARCHAR(30),
  AccountID VARCHAR(30),
  Active VARCHAR(1) DEFAULT 'Y',
  CSR VARCHAR(1) DEFAULT 'N',
  Quoter VARCHAR(1) DEFAULT 'N',
  OutsideSales VARCHAR(1) DEFAULT 'N',
  QuoterPercentOfCommission DECIMAL(9,4),
  EMail VARCHAR(100),
  EMailReminders VARCHAR(1) DEFAULT 'N',
  PhoneNumber VARCHAR(30),
  PhoneNumberExt VARCHAR(10),
  Mobile VARCHAR(30),
  FAX VARCHAR(30),
  HomeLine1 VARCHAR(100),
  HomeLine2 VARCHAR(100),
  HomeCity VARCHAR(50),
  HomeState VARCHAR(30),
  HomeZip VARCHAR(20),
  HomeCounty VARCHAR(50),
  HomeCountry VARCHAR(50),
  HireDate TIMESTAMP,
  TerminationDate TIMESTAMP,
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

CREATE TABLE CHSC_USERTOKENS (
  UserID VARCHAR(30) NOT NULL,
  Token VARCHAR(50) NOT NULL,
  Value VARCHAR(50),
  PRIMARY KEY (UserID, Token)
);

CREATE TABLE CHSC_USERTERRITORYACCESS (
  UserID VARCHAR(30) NOT NULL,
  TerritoryID VARCHAR(30) NOT NULL,
  PRIMARY KEY (UserID, TerritoryID)
);

CREATE TABLE CHSC_TERRITORY (
  TerritoryID VARCHAR(30) PRIMARY KEY,
  Description VARCHAR(100),
  LocationID VARCHAR(30),
  DepartmentID VARCHAR(30),
  DefaultBSID VARCHAR(30),
  MailName VARCHAR(100),
  MailLine1 VARCHAR(100),
  MailLine2 VARCHAR(100),
  MailCity VARCHAR(50),
  MailState VARCHAR(30),
  MailZip VARCHAR(20),
  MailCounty VARCHAR(50),
  MailCountry VARCHAR(50),
  OutputHeader VARCHAR(4000),
  OutputFooter VARCHAR(4000),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);


-- Customers (distributors), their side tables, sales and tax accounts, resell companies,
-- departments, locations, tag keys and the tax accounts of the taxes module.
-- Tables edited through istad.sql.DBTableModel keep their columns in the order the editors
-- number them (0 = first column): CHSC_DISTRIBUTORACCOUNTS, CHSC_DISTRIBUTORCUSTOMER,
-- CHSC_ACCOUNTADJUSTMENT, CHSC_DISTRIBUTOR_TAX.

-- Active: Y active, N inactive, P parent company (not shown), S active and shown as parent.
-- CreditHold: N none, M warning, Y stop. TaxStatus: U unknown, T taxable, E exempt.
-- SendRawData: N none, O O2O, S Excel (XLS), X Excel 2007 (XLSX).
-- CustomerRank: RankID of CHSC_CUSTOMER_RANK (kept as text: the editor stores '' for none).
CREATE TABLE CHSC_DISTRIBUTORS (
  DistributorID VARCHAR(30) PRIMARY KEY,
  DisplayID VARCHAR(30),
  DistributorName VARCHAR(100),
  ParentCompany VARCHAR(30),
  Active VARCHAR(1) DEFAULT 'Y',
  Logo VARCHAR(1000000),
  Role VARCHAR(30),
  CustomerRank VARCHAR(10),
  CreditHold VARCHAR(1) DEFAULT 'N',
  CreditHoldAmount DECIMAL(15,2),
  TaxStatus VARCHAR(1) DEFAULT 'U',
  TaxID VARCHAR(50),
  SoldName VARCHAR(100),
  SoldLine1 VARCHAR(100),
  SoldLine2 VARCHAR(100),
  SoldCity VARCHAR(50),
  SoldState VARCHAR(30),
  SoldZip VARCHAR(20),
  SoldCounty VARCHAR(50),
  SoldCountry VARCHAR(50),
  BillName VARCHAR(100),
  BillLine1 VARCHAR(100),
  BillLine2 VARCHAR(100),
  BillCity VARCHAR(50),
  BillState VARCHAR(30),
  BillZip VARCHAR(20),
  BillCounty VARCHAR(50),
  BillCountry VARCHAR(50),
  ShipName VARCHAR(100),
  ShipLine1 VARCHAR(100),
  ShipLine2 VARCHAR(100),
  ShipCity VARCHAR(50),
  ShipState VARCHAR(30),
  ShipZip VARCHAR(20),
  ShipCounty VARCHAR(50),
  ShipCountry VARCHAR(50),
  SalesUserID VARCHAR(30),
  CSRUserID VARCHAR(30),
  RepresentativeID VARCHAR(30),
  OutOfTerritory VARCHAR(1) DEFAULT 'N',
  PreferredCustomer VARCHAR(1) DEFAULT 'N',
  BuySellOk VARCHAR(1) DEFAULT 'N',
  ResaleSourceThrough VARCHAR(1) DEFAULT 'N',
  AutoMatchPONumber VARCHAR(1) DEFAULT 'N',
  EMailConfirmingCopies VARCHAR(1) DEFAULT 'N',
  EMailScheduleChanges VARCHAR(1) DEFAULT 'N',
  AllOrdersOnWeb VARCHAR(1) DEFAULT 'N',
  SendRawData VARCHAR(1) DEFAULT 'N',
  TermText VARCHAR(4000),
  InvoiceTermText VARCHAR(4000),
  OrderEntryNotes VARCHAR(4000),
  InternalNotes VARCHAR(4000),
  DefaultContactDBID VARCHAR(10),
  DefaultContactID INT,
  AccountingContactDBID VARCHAR(10),
  AccountingContactID INT,
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

-- other names a customer is known by
CREATE TABLE CHSC_DISTRIBUTORS_ALIAS (
  DBID INT IDENTITY PRIMARY KEY,
  DistributorID VARCHAR(30) NOT NULL,
  DistributorName VARCHAR(100)
);

-- further roles a customer plays, each with its own salesman and rank
CREATE TABLE CHSC_DISTRIBUTORS_ALTERNATEROLE (
  DBID INT IDENTITY PRIMARY KEY,
  DistributorID VARCHAR(30) NOT NULL,
  Role VARCHAR(30),
  SalesUserID VARCHAR(30),
  CustomerRank VARCHAR(10)
);

-- the workgroups that sell to a customer
CREATE TABLE CHSC_DISTRIBUTORS_REPPED_BY (
  DistributorID VARCHAR(30) NOT NULL,
  TerritoryID VARCHAR(30) NOT NULL,
  PRIMARY KEY (DistributorID, TerritoryID)
);

-- phone numbers, fax, e-mail and web addresses of a customer; PhoneKind from CHSC_PHONE_KINDS
CREATE TABLE CHSC_DISTRIBUTOR_PHONE (
  DBID INT IDENTITY PRIMARY KEY,
  DistributorID VARCHAR(30) NOT NULL,
  PhoneKind VARCHAR(30),
  PhoneNumber VARCHAR(100),
  Description VARCHAR(100)
);

-- the customer's account with a manufacturer (columns in editor order)
CREATE TABLE CHSC_DISTRIBUTORACCOUNTS (
  DBID INT IDENTITY PRIMARY KEY,
  DistributorID VARCHAR(30) NOT NULL,
  ManufacturerID VARCHAR(30) NOT NULL,
  AccountNumber VARCHAR(50),
  StockingProgram VARCHAR(50),
  PriceLevel VARCHAR(10),
  QuoteFormula VARCHAR(100),
  CreditLimit DECIMAL(15,2),
  AllowanceType VARCHAR(30),
  AllowanceWeight DECIMAL(15,4),
  AllowanceAmount DECIMAL(15,2),
  MinWeight DECIMAL(15,4),
  MinAmount DECIMAL(15,2),
  OrderTermText VARCHAR(4000),
  SalesUserID VARCHAR(30),
  Stocking VARCHAR(1) DEFAULT 'N'
);

-- the customers whose orders a customer may see on the web (columns in editor order)
CREATE TABLE CHSC_DISTRIBUTORCUSTOMER (
  DBID INT IDENTITY PRIMARY KEY,
  DistributorID VARCHAR(30) NOT NULL,
  CustomerID VARCHAR(30) NOT NULL,
  WebView VARCHAR(1) DEFAULT 'Y'
);

-- the tax accounts a customer is charged, percent of sale, and its exemption license (columns in editor order)
CREATE TABLE CHSC_DISTRIBUTOR_TAX (
  DBID INT IDENTITY PRIMARY KEY,
  DistributorID VARCHAR(30) NOT NULL,
  AccountID VARCHAR(32),
  PercentOfSale DECIMAL(9,4),
  ExemptionLicense VARCHAR(50)
);

CREATE TABLE CHSC_CUSTOMER_RANK (
  RankID INT PRIMARY KEY,
  Description VARCHAR(100)
);

-- sales accounts (RepAccount Y) and the old tax accounts (TaxAccount Y); percents 0-100
CREATE TABLE CHSC_ACCOUNT (
  AccountID VARCHAR(32) PRIMARY KEY,
  Description VARCHAR(100),
  CrossoverAccount VARCHAR(32),
  Active VARCHAR(1) DEFAULT 'Y',
  RepAccount VARCHAR(1) DEFAULT 'Y',
  TaxAccount VARCHAR(1) DEFAULT 'N',
  TaxFreight VARCHAR(1) DEFAULT 'N',
  StandardPercentage DECIMAL(9,4),
  PercentOfCommission DECIMAL(9,4),
  PercentOfOverage DECIMAL(9,4),
  PercentOfMargin DECIMAL(9,4),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

-- financial adjustments of a sales account (columns in editor order)
CREATE TABLE CHSC_ACCOUNTADJUSTMENT (
  DBID INT IDENTITY PRIMARY KEY,
  AccountID VARCHAR(32) NOT NULL,
  Sequence INT,
  EffectiveDate TIMESTAMP,
  Description VARCHAR(100),
  CrossoverAccount VARCHAR(32),
  Amount DECIMAL(15,2),
  OrderNumber VARCHAR(30),
  InvoiceNumber VARCHAR(30)
);

-- resell (buy/sell) companies of the agency
CREATE TABLE CHSC_BUYSELL_COMPANY (
  BSID VARCHAR(30) PRIMARY KEY,
  CompanyName VARCHAR(100),
  TaxID VARCHAR(50),
  DefaultResellCompany VARCHAR(1) DEFAULT 'N',
  ResellAccountID VARCHAR(32),
  PONumberPrefix VARCHAR(10),
  NextPONumber INT DEFAULT 1,
  InvoiceNumberPrefix VARCHAR(10),
  NextInvoiceNumber INT DEFAULT 1,
  CreditNumberPrefix VARCHAR(10),
  NextCreditNumber INT DEFAULT 1,
  AllowanceType VARCHAR(30),
  AllowanceAmount DECIMAL(15,2),
  AllowanceWeight DECIMAL(15,4),
  DaysToPaid INT,
  ProjectLeadTime INT,
  StockLeadTime INT,
  ResellOverhead DECIMAL(9,4),
  OverheadFromGrossSale VARCHAR(1) DEFAULT 'N',
  PayCostBeforeMargin VARCHAR(1) DEFAULT 'N',
  QuoteTermText VARCHAR(4000),
  OrderTermText VARCHAR(4000),
  InvoiceTermText VARCHAR(4000),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

CREATE TABLE CHSC_DEPARTMENT (
  DepartmentID VARCHAR(30) PRIMARY KEY,
  Description VARCHAR(100),
  Active VARCHAR(1) DEFAULT 'Y',
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

CREATE TABLE CHSC_LOCATION (
  LocationID VARCHAR(30) PRIMARY KEY,
  Description VARCHAR(100),
  Active VARCHAR(1) DEFAULT 'Y',
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

-- tag names (search keys) of customers (KeyType 3), manufacturers (4) and contacts (5);
-- the values are tag attachments (TagKey / TagValue) of the record
CREATE TABLE CHSC_ATTACHMENT_KEYS (
  DBID INT IDENTITY PRIMARY KEY,
  KeyType INT NOT NULL,
  KeyName VARCHAR(50) NOT NULL
);

-- tax accounts of the taxes module (USE_TAXES2), limited to product types, cities and zip codes
CREATE TABLE TAX_ACCOUNT (
  TaxAccountID VARCHAR(32) PRIMARY KEY,
  Description VARCHAR(100),
  Currency VARCHAR(10),
  EffectiveState VARCHAR(30),
  EffectiveCountry VARCHAR(50),
  CrossoverAccount VARCHAR(32),
  Active VARCHAR(1) DEFAULT 'Y',
  TaxFreight VARCHAR(1) DEFAULT 'N',
  PercentOfSell DECIMAL(9,4),
  MinSalesAmount DECIMAL(15,2),
  CapSalesAmount DECIMAL(15,2),
  Priority INT DEFAULT 0,
  CalculateOnSubtotalOfTaxes VARCHAR(1) DEFAULT 'N',
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

CREATE TABLE TAX_ACCOUNT_PRODUCT_TYPE (
  TaxAccountID VARCHAR(32) NOT NULL,
  ProductType VARCHAR(30) NOT NULL,
  PRIMARY KEY (TaxAccountID, ProductType)
);

CREATE TABLE TAX_ACCOUNT_CITY (
  TaxAccountID VARCHAR(32) NOT NULL,
  City VARCHAR(50) NOT NULL,
  PRIMARY KEY (TaxAccountID, City)
);

CREATE TABLE TAX_ACCOUNT_ZIP (
  TaxAccountID VARCHAR(32) NOT NULL,
  ZipCode VARCHAR(20) NOT NULL,
  PRIMARY KEY (TaxAccountID, ZipCode)
);

-- Manufacturers, representatives and their configuration tables.

CREATE TABLE CHSC_MANUFACTURERS (
  ManufacturerID VARCHAR(30) PRIMARY KEY,
  DisplayID VARCHAR(30),
  ManufacturerName VARCHAR(100),
  ParentCompany VARCHAR(30),
  Active VARCHAR(1) DEFAULT 'Y',
  Role VARCHAR(30),
  ProductType VARCHAR(30),
  ProductDescription VARCHAR(100),
  Specialization VARCHAR(50),
  SpecializationModule VARCHAR(100),
  Logo VARCHAR,
  AccountRequired VARCHAR(1) DEFAULT 'N',
  FormCode VARCHAR(10),
  Currency VARCHAR(10),
  MailLine1 VARCHAR(100),
  MailLine2 VARCHAR(100),
  MailCity VARCHAR(50),
  MailState VARCHAR(30),
  MailZip VARCHAR(20),
  MailCounty VARCHAR(50),
  MailCountry VARCHAR(50),
  ShipLine1 VARCHAR(100),
  ShipLine2 VARCHAR(100),
  ShipCity VARCHAR(50),
  ShipState VARCHAR(30),
  ShipZip VARCHAR(20),
  ShipCounty VARCHAR(50),
  ShipCountry VARCHAR(50),
  RemitLine1 VARCHAR(100),
  RemitLine2 VARCHAR(100),
  RemitCity VARCHAR(50),
  RemitState VARCHAR(30),
  RemitZip VARCHAR(20),
  RemitCounty VARCHAR(50),
  RemitCountry VARCHAR(50),
  AllowanceType VARCHAR(1) DEFAULT 'N',
  AllowanceWeight DECIMAL(15,4),
  AllowanceAmount DECIMAL(15,2),
  MinWeight DECIMAL(15,4),
  MinAmount DECIMAL(15,2),
  MinPartsAmount DECIMAL(15,2),
  StdCommission DECIMAL(9,4),
  StdWhseCommission DECIMAL(9,4),
  StdLanding DECIMAL(9,4),
  OverageSplit DECIMAL(9,4),
  OverageCap DECIMAL(9,4),
  QuoteSellFormula VARCHAR(100),
  QuoteLevel1Formula VARCHAR(100),
  QuoteLevel2Formula VARCHAR(100),
  QuoteLevel3Formula VARCHAR(100),
  FixtureTypeLength INT,
  MarkingsLength INT,
  FreightClass VARCHAR(30),
  TermText VARCHAR(4000),
  MFGInstructions VARCHAR(4000),
  CustomerCopyTerms VARCHAR(4000),
  QuotedTerms VARCHAR(4000),
  PriceSheetTerms VARCHAR(4000),
  OrderEntryNotes VARCHAR(4000),
  InternalNotes VARCHAR(4000),
  RecapChangeOrders VARCHAR(1) DEFAULT 'N',
  RollupTypes VARCHAR(1) DEFAULT 'N',
  CombineBrands VARCHAR(1) DEFAULT 'N',
  CutSheetWarning INT,
  CutSheetArchive INT,
  ProjectLeadTime INT,
  StockLeadTime INT,
  StockedAtAgency VARCHAR(1) DEFAULT 'N',
  StockedAtAgencyForResell VARCHAR(1) DEFAULT 'N',
  GiveBackCommission VARCHAR(1) DEFAULT 'N',
  BuySellOk VARCHAR(1) DEFAULT 'N',
  BuySellAccountNumber VARCHAR(50),
  ResaleOnly VARCHAR(1) DEFAULT 'N',
  CustomerPORequired VARCHAR(1) DEFAULT 'N',
  AgentNumber VARCHAR(50),
  InvoiceAgeTrigger INT,
  InvoiceCommTrig DECIMAL(15,2),
  InvoiceCommTrigPD DECIMAL(15,2),
  POSaleTrig DECIMAL(15,2),
  POSaleTrigPD DECIMAL(15,2),
  POCommTrig DECIMAL(15,2),
  POCommTrigPD DECIMAL(15,2),
  RMALowTrig DECIMAL(15,2),
  RMALowTrigPD DECIMAL(15,2),
  RMAHighTrig DECIMAL(15,2),
  RMAHighTrigPD DECIMAL(15,2),
  SampleProjectDays INT,
  SampleNotification VARCHAR(30),
  WebAdvertise VARCHAR(1) DEFAULT 'N',
  DontShowEarnings VARCHAR(1) DEFAULT 'N',
  EngServices VARCHAR(1) DEFAULT 'N',
  ShippingFMInvoice VARCHAR(1) DEFAULT 'N',
  AgencyHoldsOnly VARCHAR(1) DEFAULT 'N',
  WatchManufacturer VARCHAR(1) DEFAULT 'N',
  NonShipping VARCHAR(1) DEFAULT 'N',
  NoTransmit VARCHAR(1) DEFAULT 'N',
  SendRawData VARCHAR(1) DEFAULT 'N',
  IngenID VARCHAR(50),
  CSRContactDBID VARCHAR(30),
  CSRContactID INT,
  QuoterContactDBID VARCHAR(30),
  QuoterContactID INT,
  RMAContactDBID VARCHAR(30),
  RMAContactID INT,
  AccountingContactDBID VARCHAR(30),
  AccountingContactID INT,
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

-- phone numbers, fax, e-mail and web addresses of a manufacturer; PhoneKind from CHSC_PHONE_KINDS
CREATE TABLE CHSC_MANUFACTURER_PHONE (
  DBID INT IDENTITY PRIMARY KEY,
  ManufacturerID VARCHAR(30) NOT NULL,
  PhoneKind VARCHAR(30),
  PhoneNumber VARCHAR(100),
  Description VARCHAR(100)
);

-- the workgroups that sell a manufacturer
CREATE TABLE CHSC_MANUFACTURER_REPED_AT (
  ManufacturerID VARCHAR(30) NOT NULL,
  TerritoryID VARCHAR(30) NOT NULL,
  PRIMARY KEY (ManufacturerID, TerritoryID)
);

-- order types, and the lead time of a manufacturer per order type
CREATE TABLE CHSC_PO_TYPE (
  OrderType INT PRIMARY KEY,
  Description VARCHAR(100)
);

CREATE TABLE CHSC_MANUFACTURERS_PO_TYPE (
  ManufacturerID VARCHAR(30) NOT NULL,
  OrderType INT NOT NULL,
  LeadTime INT,
  PRIMARY KEY (ManufacturerID, OrderType)
);

-- (columns in editor order: 2 program, 3 description, 4 lead time)
CREATE TABLE CHSC_MANUFACTURER_STOCKINGPROGRAM (
  DBID INT IDENTITY PRIMARY KEY,
  ManufacturerID VARCHAR(30) NOT NULL,
  StockingProgram VARCHAR(50),
  Description VARCHAR(100),
  LeadTime INT
);

-- (columns in editor order: 2 warehouse ... 8 zip, 11 default, 12 estimated ship time)
CREATE TABLE CHSC_MANUFACTURER_WAREHOUSE (
  DBID INT IDENTITY PRIMARY KEY,
  ManufacturerID VARCHAR(30) NOT NULL,
  Warehouse VARCHAR(50),
  ShipName VARCHAR(100),
  ShipLine1 VARCHAR(100),
  ShipLine2 VARCHAR(100),
  ShipCity VARCHAR(50),
  ShipState VARCHAR(30),
  ShipZip VARCHAR(20),
  ShipCounty VARCHAR(50),
  ShipCountry VARCHAR(50),
  DefaultWarehouse VARCHAR(1) DEFAULT 'N',
  EstimatedShipTime INT
);

-- a price list (parts list) of a manufacturer; OrdersList = Y marks the list orders use, per workgroup (blank: all)
CREATE TABLE CHSC_MANUFACTURER_PARTS_LIST (
  DBID VARCHAR(30) NOT NULL,
  IDN INT NOT NULL,
  ManufacturerID VARCHAR(30) NOT NULL,
  TerritoryID VARCHAR(30),
  Name VARCHAR(100),
  OrdersList VARCHAR(1) DEFAULT 'N',
  Level1Label VARCHAR(30),
  Level2Label VARCHAR(30),
  Level3Label VARCHAR(30),
  Level4Label VARCHAR(30),
  Level5Label VARCHAR(30),
  Level6Label VARCHAR(30),
  Level7Label VARCHAR(30),
  Level8Label VARCHAR(30),
  Level9Label VARCHAR(30),
  Level10Label VARCHAR(30),
  Level11Label VARCHAR(30),
  Level12Label VARCHAR(30),
  Level13Label VARCHAR(30),
  Level14Label VARCHAR(30),
  Level15Label VARCHAR(30),
  PRIMARY KEY (DBID, IDN)
);

-- the split of a manufacturer's sales, commission and overage between opportunities (percent, 0-100;
-- columns in editor order: 2 opportunity, 3 sales, 4 commission, 5 overage)
CREATE TABLE CHSC_MANUFACTURER_OPPORTUNITY (
  DBID INT IDENTITY PRIMARY KEY,
  ManufacturerID VARCHAR(30) NOT NULL,
  OpportunityID VARCHAR(30),
  SalesPercent DECIMAL(9,4),
  CommissionPercent DECIMAL(9,4),
  OveragePercent DECIMAL(9,4)
);

CREATE TABLE CHSC_REPRESENTATIVES (
  RepresentativeID VARCHAR(30) PRIMARY KEY,
  DisplayID VARCHAR(30),
  RepresentativeName VARCHAR(100),
  Active VARCHAR(1) DEFAULT 'Y',
  Role VARCHAR(30),
  SalesUserID VARCHAR(30),
  MailName VARCHAR(100),
  MailLine1 VARCHAR(100),
  MailLine2 VARCHAR(100),
  MailCity VARCHAR(50),
  MailState VARCHAR(30),
  MailZip VARCHAR(20),
  MailCounty VARCHAR(50),
  MailCountry VARCHAR(50),
  BillName VARCHAR(100),
  BillLine1 VARCHAR(100),
  BillLine2 VARCHAR(100),
  BillCity VARCHAR(50),
  BillState VARCHAR(30),
  BillZip VARCHAR(20),
  BillCounty VARCHAR(50),
  BillCountry VARCHAR(50),
  SendRawData VARCHAR(1) DEFAULT 'N',
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

CREATE TABLE CHSC_REPRESENTATIVE_PHONE (
  DBID INT IDENTITY PRIMARY KEY,
  RepresentativeID VARCHAR(30) NOT NULL,
  PhoneKind VARCHAR(30),
  PhoneNumber VARCHAR(100),
  Description VARCHAR(100)
);

-- the representative's account with a manufacturer (columns in editor order: 3 account, 4 level, 7 salesman)
CREATE TABLE CHSC_REPRESENTATIVEACCOUNTS (
  DBID INT IDENTITY PRIMARY KEY,
  RepresentativeID VARCHAR(30) NOT NULL,
  ManufacturerID VARCHAR(30) NOT NULL,
  AccountNumber VARCHAR(50),
  PriceLevel VARCHAR(50),
  QuoteFormula VARCHAR(100),
  Notes VARCHAR(4000),
  SalesUserID VARCHAR(30)
);

-- the representatives who sell a manufacturer in a workgroup
CREATE TABLE CHSC_REPRESENTATIVEWORKGROUP (
  ManufacturerID VARCHAR(30) NOT NULL,
  RepresentativeID VARCHAR(30) NOT NULL,
  TerritoryID VARCHAR(30) NOT NULL,
  PRIMARY KEY (ManufacturerID, RepresentativeID, TerritoryID)
);

-- configuration tables (Configure business data; column 0, DBID, is hidden there)
CREATE TABLE CHSC_MANUFACTURER_PRODUCTTYPE (
  DBID INT IDENTITY PRIMARY KEY,
  ProductType VARCHAR(30),
  Description VARCHAR(100)
);

CREATE TABLE CHSC_CURRENCY (
  DBID INT IDENTITY PRIMARY KEY,
  Currency VARCHAR(10),
  Description VARCHAR(100)
);

-- the agency's default split between opportunities (percent, 0-100)
CREATE TABLE CHSC_COMMISSION_OPPORTUNITY (
  DBID INT IDENTITY PRIMARY KEY,
  OpportunityID VARCHAR(30),
  SalesPercent DECIMAL(9,4),
  CommissionPercent DECIMAL(9,4),
  OveragePercent DECIMAL(9,4)
);

CREATE TABLE CHSC_PHONE_KINDS (
  DBID INT IDENTITY PRIMARY KEY,
  PhoneKind VARCHAR(30)
);

CREATE TABLE CHSC_PART_QUANTITY (
  DBID INT IDENTITY PRIMARY KEY,
  PartQuantity VARCHAR(10),
  Description VARCHAR(100)
);

CREATE TABLE CHSC_UNIT_QUANTITY (
  DBID INT IDENTITY PRIMARY KEY,
  UnitQuantity VARCHAR(10),
  Description VARCHAR(100)
);

INSERT INTO CHSC_PHONE_KINDS (PhoneKind) VALUES ('Phone'), ('FAX'), ('E-Mail'), ('WWW');
INSERT INTO CHSC_PO_TYPE (OrderType, Description) VALUES (1, 'Stock'), (2, 'Project');

-- Contacts, reminders, orders, invoices, payments, goals, quotes, submittals, projects, messages
-- and the attachment tables of the transactions.
-- DBID names the database a contact or transaction was made in; the ID beside it is numbered by the database.
-- A transaction names its parent in ParentDBID / ParentID (/ ParentSubID): a vendor order its sold order,
-- an invoice its order, a payment its invoice, a quote its project and phase (PackageID), an attachment
-- its transaction.

CREATE SEQUENCE CHSC_CONTACTS_ContactID;
CREATE TABLE CHSC_CONTACTS (
  DBID VARCHAR(10) NOT NULL,
  ContactID INT DEFAULT NEXT VALUE FOR CHSC_CONTACTS_ContactID NOT NULL,
  DistributorID VARCHAR(30),
  ManufacturerID VARCHAR(30),
  RepresentativeID VARCHAR(30),
  Title VARCHAR(20),
  FirstName VARCHAR(50),
  MiddleName VARCHAR(50),
  LastName VARCHAR(50),
  CompanyName VARCHAR(100),
  Department VARCHAR(50),
  JobPosition VARCHAR(50),
  WorkSameAsBusiness VARCHAR(1) DEFAULT 'N',
  WorkLine1 VARCHAR(100),
  WorkLine2 VARCHAR(100),
  WorkCity VARCHAR(50),
  WorkState VARCHAR(30),
  WorkZip VARCHAR(20),
  WorkCounty VARCHAR(50),
  WorkCountry VARCHAR(50),
  PhoneNumber VARCHAR(30),
  PhoneNumberExt VARCHAR(10),
  FAX VARCHAR(30),
  Mobile VARCHAR(30),
  EMail VARCHAR(100),
  WebUserID VARCHAR(50),
  WebPassword VARCHAR(100),
  WebExpiresOn TIMESTAMP,
  Role VARCHAR(50),
  SalesUserID VARCHAR(30),
  Influence INT,
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP,
  PRIMARY KEY (DBID, ContactID)
);
CREATE INDEX CHSC_CONTACTS_DIST ON CHSC_CONTACTS (DistributorID);
CREATE INDEX CHSC_CONTACTS_MFG ON CHSC_CONTACTS (ManufacturerID);
CREATE INDEX CHSC_CONTACTS_REP ON CHSC_CONTACTS (RepresentativeID);

CREATE TABLE CHSC_CONTACT_DEPARTMENT (
  Department VARCHAR(50) PRIMARY KEY
);

CREATE TABLE CHSC_CONTACT_JOBPOSITION (
  JobPosition VARCHAR(50) PRIMARY KEY
);

CREATE TABLE CHSC_REMINDER (
  ReminderID INT IDENTITY PRIMARY KEY,
  UserID VARCHAR(30) NOT NULL,
  RemindOn TIMESTAMP,
  Reminded VARCHAR(1) DEFAULT 'N',
  Description VARCHAR(200),
  Note VARCHAR(4000),
  AttachedTo VARCHAR(50),
  AttachedDBID VARCHAR(10),
  AttachedID VARCHAR(30),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);

CREATE TABLE CHSC_PO (
  DBID VARCHAR(10) NOT NULL,
  POID INT IDENTITY,
  PONumber VARCHAR(30),
  Project VARCHAR(100),
  BuySell VARCHAR(1) DEFAULT 'S',
  ManufacturerID VARCHAR(30),
  DistributorID VARCHAR(30),
  CreateTerritoryID VARCHAR(30),
  QuoterUserID VARCHAR(30),
  AutoSplitCalc VARCHAR(1) DEFAULT 'Y',
  AgencySalesPercentage DECIMAL(9,4),
  AgencyOveragePercentage DECIMAL(9,4),
  AgencyCommissionPercentage DECIMAL(9,4),
  SalesClosed VARCHAR(1) DEFAULT 'N',
  ReceivableClosed VARCHAR(1) DEFAULT 'N',
  ParentDBID VARCHAR(10),
  ParentID INT,
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP,
  PRIMARY KEY (DBID, POID)
);
CREATE INDEX CHSC_PO_PARENT ON CHSC_PO (ParentDBID, ParentID);

CREATE TABLE CHSC_INVOICE (
  DBID VARCHAR(10) NOT NULL,
  InvoiceID INT IDENTITY,
  InvoiceNumber VARCHAR(30),
  InvoiceDate TIMESTAMP,
  ManufacturerID VARCHAR(30),
  Amount DECIMAL(15,2),
  ParentDBID VARCHAR(10),
  ParentID INT,
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP,
  PRIMARY KEY (DBID, InvoiceID)
);
CREATE INDEX CHSC_INVOICE_PARENT ON CHSC_INVOICE (ParentDBID, ParentID);

CREATE TABLE CHSC_PAYMENT (
  DBID VARCHAR(10) NOT NULL,
  PaymentID INT IDENTITY,
  PaymentDate TIMESTAMP,
  Amount DECIMAL(15,2),
  ParentDBID VARCHAR(10),
  ParentID INT,
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP,
  PRIMARY KEY (DBID, PaymentID)
);
CREATE INDEX CHSC_PAYMENT_PARENT ON CHSC_PAYMENT (ParentDBID, ParentID);

CREATE TABLE CHSC_GOALS (
  GoalID INT IDENTITY PRIMARY KEY,
  Name VARCHAR(50),
  Description VARCHAR(200),
  StartDate TIMESTAMP,
  EndDate TIMESTAMP,
  AccountID VARCHAR(30),
  ManufacturerID VARCHAR(30),
  DistributorID VARCHAR(30),
  Track VARCHAR(1) DEFAULT 'Y',
  Source VARCHAR(1),
  EarnAmount DECIMAL(15,2),
  SalesAmount DECIMAL(15,2)
);

CREATE TABLE CHSC_QUOTE (
  DBID VARCHAR(10) NOT NULL,
  QuoteID INT IDENTITY,
  CreateTerritoryID VARCHAR(30),
  Project VARCHAR(100),
  QuoterUserID VARCHAR(30),
  AutoSplitCalc VARCHAR(1) DEFAULT 'Y',
  ParentDBID VARCHAR(10),
  ParentID INT DEFAULT 0,
  ParentSubID INT DEFAULT 0,
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP,
  PRIMARY KEY (DBID, QuoteID)
);
CREATE INDEX CHSC_QUOTE_PARENT ON CHSC_QUOTE (ParentDBID, ParentID, ParentSubID);

CREATE TABLE CHSC_SUBMITTAL (
  DBID VARCHAR(10) NOT NULL,
  SubmittalID INT IDENTITY,
  Project VARCHAR(100),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP,
  PRIMARY KEY (DBID, SubmittalID)
);

CREATE TABLE CHSC_PROJECT (
  DBID VARCHAR(10) NOT NULL,
  ProjectID INT IDENTITY,
  ProjectName VARCHAR(100),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP,
  PRIMARY KEY (DBID, ProjectID)
);

CREATE TABLE CHSC_PROJECTBIDPACKAGE (
  DBID VARCHAR(10) NOT NULL,
  ProjectID INT NOT NULL,
  PackageID INT NOT NULL,
  PackageName VARCHAR(100),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP,
  PRIMARY KEY (DBID, ProjectID, PackageID)
);

CREATE TABLE CHSC_PROJECTROLE (
  Role VARCHAR(50) PRIMARY KEY,
  AlwaysShow VARCHAR(1) DEFAULT 'N'
);
-- The specifier roles of a new install (Specifiers starts new rows with the first one).
INSERT INTO CHSC_PROJECTROLE (Role, AlwaysShow) VALUES ('Architect', 'N'), ('Contractor', 'N'), ('Engineer', 'N'), ('Owner', 'N');

CREATE TABLE CHSC_PROJECTROLERANK (
  Role VARCHAR(50) NOT NULL,
  CustomerRank INT NOT NULL,
  Influence INT,
  PRIMARY KEY (Role, CustomerRank)
);

CREATE TABLE MSG_MESSAGE (
  MessageID INT IDENTITY PRIMARY KEY,
  FromUserID VARCHAR(30),
  ToUserID VARCHAR(30),
  Subject VARCHAR(200),
  Content VARCHAR(1000000),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE CHSC_PO_ATTACHMENTS (
  AttachmentID INT IDENTITY PRIMARY KEY,
  ParentDBID VARCHAR(10) NOT NULL,
  ParentID INT NOT NULL,
  ParentSubID INT DEFAULT 0 NOT NULL,
  AttachmentType VARCHAR(1) DEFAULT 'N',
  Description VARCHAR(200),
  Note VARCHAR(1000000),
  FileName VARCHAR(500),
  Attachment VARBINARY(1000000000),
  TagKey VARCHAR(50),
  TagValue VARCHAR(200),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);
CREATE INDEX CHSC_PO_ATTACHMENTS_PARENT ON CHSC_PO_ATTACHMENTS (ParentDBID, ParentID, ParentSubID);

CREATE TABLE CHSC_INVOICE_ATTACHMENTS (
  AttachmentID INT IDENTITY PRIMARY KEY,
  ParentDBID VARCHAR(10) NOT NULL,
  ParentID INT NOT NULL,
  ParentSubID INT DEFAULT 0 NOT NULL,
  AttachmentType VARCHAR(1) DEFAULT 'N',
  Description VARCHAR(200),
  Note VARCHAR(1000000),
  FileName VARCHAR(500),
  Attachment VARBINARY(1000000000),
  TagKey VARCHAR(50),
  TagValue VARCHAR(200),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);
CREATE INDEX CHSC_INVOICE_ATTACHMENTS_PARENT ON CHSC_INVOICE_ATTACHMENTS (ParentDBID, ParentID, ParentSubID);

CREATE TABLE CHSC_QUOTE_ATTACHMENTS (
  AttachmentID INT IDENTITY PRIMARY KEY,
  ParentDBID VARCHAR(10) NOT NULL,
  ParentID INT NOT NULL,
  ParentSubID INT DEFAULT 0 NOT NULL,
  AttachmentType VARCHAR(1) DEFAULT 'N',
  Description VARCHAR(200),
  Note VARCHAR(1000000),
  FileName VARCHAR(500),
  Attachment VARBINARY(1000000000),
  TagKey VARCHAR(50),
  TagValue VARCHAR(200),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);
CREATE INDEX CHSC_QUOTE_ATTACHMENTS_PARENT ON CHSC_QUOTE_ATTACHMENTS (ParentDBID, ParentID, ParentSubID);

CREATE TABLE CHSC_SUBMITTAL_ATTACHMENTS (
  AttachmentID INT IDENTITY PRIMARY KEY,
  ParentDBID VARCHAR(10) NOT NULL,
  ParentID INT NOT NULL,
  ParentSubID INT DEFAULT 0 NOT NULL,
  AttachmentType VARCHAR(1) DEFAULT 'N',
  Description VARCHAR(200),
  Note VARCHAR(1000000),
  FileName VARCHAR(500),
  Attachment VARBINARY(1000000000),
  TagKey VARCHAR(50),
  TagValue VARCHAR(200),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);
CREATE INDEX CHSC_SUBMITTAL_ATTACHMENTS_PARENT ON CHSC_SUBMITTAL_ATTACHMENTS (ParentDBID, ParentID, ParentSubID);

CREATE TABLE CHSC_PROJECTBIDPACKAGE_ATTACHMENTS (
  AttachmentID INT IDENTITY PRIMARY KEY,
  ParentDBID VARCHAR(10) NOT NULL,
  ParentID INT NOT NULL,
  ParentSubID INT DEFAULT 0 NOT NULL,
  AttachmentType VARCHAR(1) DEFAULT 'N',
  Description VARCHAR(200),
  Note VARCHAR(1000000),
  FileName VARCHAR(500),
  Attachment VARBINARY(1000000000),
  TagKey VARCHAR(50),
  TagValue VARCHAR(200),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);
CREATE INDEX CHSC_PROJECTBIDPACKAGE_ATTACHMENTS_PARENT ON CHSC_PROJECTBIDPACKAGE_ATTACHMENTS (ParentDBID, ParentID, ParentSubID);

-- Notes, files and tags attached to customers, manufacturers and representatives
-- (ingen.oasis.swing.attachments), stored like the transactions' attachments: bytes gzipped
-- where that makes them smaller (GZIP header), tags have a TagKey.
CREATE TABLE CHSC_DISTRIBUTOR_ATTACHMENTS (
  AttachmentID INT IDENTITY PRIMARY KEY,
  DistributorID VARCHAR(30) NOT NULL,
  Description VARCHAR(200),
  Note VARCHAR(1000000),
  FileName VARCHAR(500),
  Attachment VARBINARY(1000000000),
  TagKey VARCHAR(50),
  TagValue VARCHAR(200),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);
CREATE INDEX CHSC_DISTRIBUTOR_ATTACHMENTS_ID ON CHSC_DISTRIBUTOR_ATTACHMENTS (DistributorID);

CREATE TABLE CHSC_MANUFACTURER_ATTACHMENTS (
  AttachmentID INT IDENTITY PRIMARY KEY,
  ManufacturerID VARCHAR(30) NOT NULL,
  Description VARCHAR(200),
  Note VARCHAR(1000000),
  FileName VARCHAR(500),
  Attachment VARBINARY(1000000000),
  TagKey VARCHAR(50),
  TagValue VARCHAR(200),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);
CREATE INDEX CHSC_MANUFACTURER_ATTACHMENTS_ID ON CHSC_MANUFACTURER_ATTACHMENTS (ManufacturerID);

CREATE TABLE CHSC_REPRESENTATIVE_ATTACHMENTS (
  AttachmentID INT IDENTITY PRIMARY KEY,
  RepresentativeID VARCHAR(30) NOT NULL,
  Description VARCHAR(200),
  Note VARCHAR(1000000),
  FileName VARCHAR(500),
  Attachment VARBINARY(1000000000),
  TagKey VARCHAR(50),
  TagValue VARCHAR(200),
  CreateUserID VARCHAR(30),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UpdateUserID VARCHAR(30),
  UpdateDate TIMESTAMP
);
CREATE INDEX CHSC_REPRESENTATIVE_ATTACHMENTS_ID ON CHSC_REPRESENTATIVE_ATTACHMENTS (RepresentativeID);

-- The "Software" administration: licences the database holds, batch jobs, support tickets,
-- the log of deleted transactions, and the part-number images the software panel normalizes.

-- Licences held by this database (shown by LicenseViewer; nothing checks them here).
CREATE TABLE CHSC_LICENSES (
  LicenseID INT IDENTITY PRIMARY KEY,
  Product VARCHAR(100),
  Seats INT,
  SerialNumber VARCHAR(50),
  LicenseKey VARCHAR(500),
  IssuedOn TIMESTAMP,
  ExpiresOn TIMESTAMP
);

-- Batch jobs (ShowBatchJobs): ClassName is an ingen.oasis.interapp.jobs.JobExecute with a no-arg constructor.
CREATE TABLE CHSC_BATCHJOBS (
  JobID VARCHAR(50) PRIMARY KEY,
  Description VARCHAR(200),
  ClassName VARCHAR(200) NOT NULL,
  Parameters VARCHAR(1000),
  Runs INT DEFAULT 0,
  LastRun TIMESTAMP,
  LastUserID VARCHAR(30),
  LastSummary VARCHAR(4000),
  LastFailed VARCHAR(1) DEFAULT 'N'
);
INSERT INTO CHSC_BATCHJOBS (JobID, Description, ClassName, Parameters)
  VALUES ('EmailReminders', 'E-mail the due reminders to the users who asked for them', 'ingen.oasis.users.feature.EmailReminders_emailer', '');

-- Support tickets opened from the program (ingen.support.OpenTicket), kept for the vendor's support desk.
CREATE TABLE CHSC_SUPPORT_TICKETS (
  TicketID INT IDENTITY PRIMARY KEY,
  UserID VARCHAR(30),
  UserName VARCHAR(100),
  Machine VARCHAR(100),
  Subject VARCHAR(200),
  Description VARCHAR(1000000),
  CreateDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Rows deleted from the transaction and business tables, written by the DeleteLog trigger.
CREATE TABLE CHSC_DELETELOG (
  LogID INT IDENTITY PRIMARY KEY,
  TableName VARCHAR(100),
  RowKey VARCHAR(200),
  Description VARCHAR(200),
  DeleteUserID VARCHAR(30),
  DeleteDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
CREATE TRIGGER CHSC_PO_DELETELOG AFTER DELETE ON CHSC_PO FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_INVOICE_DELETELOG AFTER DELETE ON CHSC_INVOICE FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_PAYMENT_DELETELOG AFTER DELETE ON CHSC_PAYMENT FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_QUOTE_DELETELOG AFTER DELETE ON CHSC_QUOTE FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_SUBMITTAL_DELETELOG AFTER DELETE ON CHSC_SUBMITTAL FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_PROJECT_DELETELOG AFTER DELETE ON CHSC_PROJECT FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_PROJECTBIDPACKAGE_DELETELOG AFTER DELETE ON CHSC_PROJECTBIDPACKAGE FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_DISTRIBUTORS_DELETELOG AFTER DELETE ON CHSC_DISTRIBUTORS FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_MANUFACTURERS_DELETELOG AFTER DELETE ON CHSC_MANUFACTURERS FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_REPRESENTATIVES_DELETELOG AFTER DELETE ON CHSC_REPRESENTATIVES FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';
CREATE TRIGGER CHSC_CONTACTS_DELETELOG AFTER DELETE ON CHSC_CONTACTS FOR EACH ROW CALL 'istad.chs.reports.standard.DeleteLog';

-- Catalog page images with their part number (PageID) and its normalized form (PNMask).
CREATE TABLE CHSC_IMAGE (
  DBID VARCHAR(10) NOT NULL,
  ImageID INT NOT NULL,
  PageID VARCHAR(100) NOT NULL,
  PNMask VARCHAR(100),
  PRIMARY KEY (DBID, ImageID, PageID)
);

-- The administrator of a new install: user ID admin, password admin, every right in every area.
INSERT INTO CHSC_TERRITORY (TerritoryID, Description) VALUES ('MAIN', 'Main workgroup');
INSERT INTO CHSC_USERS (UserID, DisplayID, Password, FirstName, LastName, TerritoryID, Active, CSR, Quoter, OutsideSales)
  VALUES ('admin', 'admin', '8c6976e5b5410415bde908bd4dee15dfb167a9c873fc4bb8a81f6f2ab448a918', 'OASIS', 'Administrator', 'MAIN', 'Y', 'Y', 'Y', 'Y');
INSERT INTO CHSC_USERTOKENS (UserID, Token, Value)
  SELECT 'admin', T, '127' FROM (VALUES ('OASIS'), ('Users'), ('Software'), ('Reports'), ('Contacts'),
    ('Manufacturers'), ('Customers'), ('Quotes'), ('Order Entry'), ('Invoices'), ('Submittals'), ('Projects'),
    ('Samples'), ('Payments'), ('Calendar'), ('Reminders'), ('InBox'), ('Inventory'), ('Shipments'), ('LDT'),
    ('CommAccounts'), ('PLU'), ('WWW')) V(T);
